/*
 * Callback told whether a POI save succeeded or failed.
 */
package com.yk.xianxia.account;

public interface PoiSaveCallback {
    void isSuccess(boolean result);
}
