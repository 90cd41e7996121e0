/*
 * Reports only whether a collection delete succeeded.
 */
package com.yk.xianxia.account;

public interface CollectionDeleteCallback {
	void isSuccess(boolean isSuccess);
}
