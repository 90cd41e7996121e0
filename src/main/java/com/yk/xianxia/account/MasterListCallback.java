/*
 * Callback contract carrying a success flag and a list of MasterListBean items.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.MasterListBean;

import java.util.ArrayList;

public interface MasterListCallback
{
	/*
	 * 请求是否成功
	 */
	public void isSuccess(boolean success, ArrayList<MasterListBean> masterListBeans);
}
