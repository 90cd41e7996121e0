/*
 * Callback receiving timeline entries and the user bean for the requested user id, or nulls on
 * failure.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.TimeaxisBean;
import com.yk.xianxia.Bean.UserInfoBean;

import java.util.ArrayList;

public interface TimeaxisCallback {
    void isSuccess(boolean isSuccess, ArrayList<TimeaxisBean> list, UserInfoBean bean);
}
