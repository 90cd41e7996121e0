/*
 * Receives the parsed MasterGroupBean list; there is no separate success flag.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.MasterGroupBean;

import java.util.ArrayList;

public interface MasterGroupCallback
{
	/*
	 * 请求是否成功
	 */
	public void isSuccess(ArrayList<MasterGroupBean> masterGroupList);
}
