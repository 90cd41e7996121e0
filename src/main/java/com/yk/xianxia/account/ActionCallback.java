/*
 * Receives an action request's outcome and a user id; ActionTask passes null as the id.
 */
package com.yk.xianxia.account;

public interface ActionCallback
{
	public abstract void isSuccess(boolean succeed,String uid);
}
