/*
 * Receives whether a comment reply post succeeded.
 */
package com.yk.xianxia.account;

public interface CommentReplyCallback
{
	public abstract void isSuccess(boolean succeed);
}
