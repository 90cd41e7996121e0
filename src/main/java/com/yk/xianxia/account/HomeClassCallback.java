/*
 * Callback contract carrying a success flag and a list of HomeClassBean items.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.HomeClassBean;

import java.util.ArrayList;

public interface HomeClassCallback
{
	/*
	 * 请求是否成功
	 */
	public void isSuccess(boolean success, ArrayList<HomeClassBean> list);
}
