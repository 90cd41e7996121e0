/*
 * Receives a success flag and the parsed places, null when loading fails.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.PoiBean;

import java.util.ArrayList;

public interface PoiListCallback {
    public void isSuccess(boolean success, ArrayList<PoiBean> list);
}
