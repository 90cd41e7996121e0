package com.yk.xianxia.account;

public interface PoiUpdateCallback {
    void isSuccess(boolean result, String slId);
}
