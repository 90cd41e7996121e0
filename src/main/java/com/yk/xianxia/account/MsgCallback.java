/*
 * Callback contract carrying a success flag and a MsgBean list.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.MsgBean;

import java.util.ArrayList;

public interface MsgCallback
{
	/*
	 * 请求是否成功
	 */
	public void isSuccess(boolean success, ArrayList<MsgBean> msgList);
}
