package com.yk.xianxia.account;

/**
 * Receives success plus the server's version string, or false with null.
 */
public interface VersionCallback {
	void isSuccess(boolean isSuccess, String version);
}
