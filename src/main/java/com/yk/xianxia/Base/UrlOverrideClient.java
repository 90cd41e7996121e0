/*
 * Lets the screen claim a link: when interceptUrl returns true the WebView does not load it,
 * otherwise the default decision stands.
 */
package com.yk.xianxia.Base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
	final BaseWebViewActivity activity;

	UrlOverrideClient(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.interceptUrl(url)) {
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
