/*
 * Reports only whether the request succeeded.
 */
package com.yk.xianxia.api;

/**
 * 只关心成功与否的请求回调
 */
public interface ResultCallback {
	void isSuccess(boolean isSuccess);
}
