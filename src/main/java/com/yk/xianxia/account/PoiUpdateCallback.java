/*
 * Callback told whether a POI update succeeded, with an sl id string.
 */
package com.yk.xianxia.account;

public interface PoiUpdateCallback extends StringResultCallback {
    void isSuccess(boolean result, String slId);
}
