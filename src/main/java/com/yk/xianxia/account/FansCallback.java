/*
 * Receives a fans load's outcome; the list is null whenever success is false.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.UserInfoBean;

import java.util.ArrayList;

public interface FansCallback {
	public void isSuccess(boolean success,ArrayList<UserInfoBean> fansList);
}
