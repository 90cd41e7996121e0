/*
 * Callback told whether an sl detail update succeeded, with an id string.
 */
package com.yk.xianxia.account;

public interface SlDetailUpdateCallback {
    void isSuccess(boolean result, String slId);
}
