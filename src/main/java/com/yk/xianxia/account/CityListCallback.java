/*
 * Receives the parsed city list, or null when the server rejects the request.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.CityBean;

import java.util.ArrayList;

public interface CityListCallback {

    void isSuccess(ArrayList<CityBean> value) ;
}
