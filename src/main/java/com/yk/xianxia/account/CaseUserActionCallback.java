/*
 * Callback told whether a case user action request succeeded or failed.
 */
package com.yk.xianxia.account;

public interface CaseUserActionCallback {
    void isSuccess(boolean result);
}
