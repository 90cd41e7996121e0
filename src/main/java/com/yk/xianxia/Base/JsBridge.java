/*
 * Carries messages from page scripts to the screen: a page calls Android.a(text), and the text
 * goes to onJsMessage on the WebView's bridge thread rather than the UI thread.
 */
package com.yk.xianxia.Base;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsBridge {
	final BaseWebViewActivity activity;
	Context context;

	JsBridge(BaseWebViewActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	// 网页 JS 通过 Android.a 按名调用
	@JavascriptInterface
	public void a(String message) {
		activity.onJsMessage(message);
	}
}
