/*
 * Receives the url and description from OpenResultHandler after an upload.
 */
package com.yk.xianxia.image;

public abstract interface FileOpenedCallback {

	void onFileOpened(String url, String desc);
}
