/*
 * Receives the result of a single-image upload from UploadTask.
 */
package com.yk.xianxia.image;

public interface UploadCallback {
    void isSuccess(boolean result, String uri, String tag);
}
