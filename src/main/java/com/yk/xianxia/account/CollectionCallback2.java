package com.yk.xianxia.account;

public interface CollectionCallback2 {
	void isSuccess(boolean isSuccess);
}
