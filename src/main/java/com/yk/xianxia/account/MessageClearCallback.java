/*
 * Receives one boolean telling whether a message-clear request succeeded.
 */
package com.yk.xianxia.account;

public interface MessageClearCallback {
public void isSuccess(boolean isSuccess);
}
