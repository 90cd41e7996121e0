/*
 * Receives whether account registration succeeded.
 */
package com.yk.xianxia.account;

public interface RegisterCallback
{
	public abstract void isSuccess(boolean succeed);
}
