package com.yk.xianxia.account;

/**
 * Receives true when a praise deletion reply has infoMap.flag 1, otherwise false.
 */
public interface PraiseCallback {
	void isSuccess(boolean isSuccess);
}
