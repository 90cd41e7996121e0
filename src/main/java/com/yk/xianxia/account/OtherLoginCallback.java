/*
 * Reports whether the login succeeded and, on success, the returned user id.
 */
package com.yk.xianxia.account;

public interface OtherLoginCallback
{
	public abstract void isSuccess(boolean succeed, String uid);
}
