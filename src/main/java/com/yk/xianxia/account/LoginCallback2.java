package com.yk.xianxia.account;

public interface LoginCallback2
{
	public abstract void isSuccess(boolean succeed, String uid);
}
