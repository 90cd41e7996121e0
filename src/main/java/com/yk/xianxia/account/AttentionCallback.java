/*
 * Receives true when an attention deletion reply has infoMap.flag 1, otherwise false.
 */
package com.yk.xianxia.account;

public interface AttentionCallback {
	void isSuccess(boolean isSuccess);
}
