/*
 * Receives whether sending feedback succeeded.
 */
package com.yk.xianxia.account;

public interface SuggestCallback
{
	public abstract void isSuccess(boolean succeed);
}
