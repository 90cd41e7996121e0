/*
 * Adapts UploadCallback to the worker's FileOpenedCallback, passing url and desc on and dropping
 * the success flag.
 */
package com.yk.xianxia.image;

class OpenResultHandler implements UploadCallback {

	final FileOpenThread worker;

	OpenResultHandler(FileOpenThread worker) {

		this.worker = worker;
	}

	@Override
	public void isSuccess(boolean success, String desc, String url) {
		worker.callback.onFileOpened(url, desc);
	}

}
