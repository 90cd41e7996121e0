/*
 * Receives the tag query outcome and, on success, the tag list.
 */
package com.yk.xianxia.account;

import java.util.ArrayList;

public interface PoiTagQueryCallback {
    void isSuccess(boolean result, ArrayList datas);
}
