/*
 * Callback contract carrying a success flag together with a message string.
 */
package com.yk.xianxia.account;

public interface StringResultCallback
{
	/*
	 * 请求是否成功
	 */
	public void isSuccess(boolean success, String msg);
}
