/*
 * Passes each page-load progress update, from 0 to 100, to the screen's onWebProgress before the
 * default handling.
 */
package com.yk.xianxia.Base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final BaseWebViewActivity activity;

	ProgressChromeClient(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.onWebProgress(view, newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
