/*
 * Callback told only whether the profile update succeeded, with no data.
 */
package com.yk.xianxia.account;

public interface ProfileUpdateCallback {
    void isSuccess(boolean isSuccess);
}
