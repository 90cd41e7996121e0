/*
 * Receives a pay-attention load's outcome; the list is null whenever success is false.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.UserInfoBean;

import java.util.ArrayList;

public interface PayAttentionCallback {
	public void isSuccess(boolean success,ArrayList<UserInfoBean> payAttentionList);
}
