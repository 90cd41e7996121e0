/*
 * Receives a success flag and the parsed list, null when loading fails.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.HomeClassBean;

import java.util.ArrayList;

public interface MySlListCallback {
    public abstract void onResult(boolean isTure, ArrayList<HomeClassBean> list);
}
