/*
 * Receives whether a follow request succeeded.
 */
package com.yk.xianxia.account;

public interface FollowCallback
{
	public abstract void isSuccess(boolean succeed);
}
