/*
 * Builds a WebView screen on top of BaseActivity. setupViews gets the view from createWebView and
 * lets the subclass set it up; initialized then exposes JsBridge to page scripts as "Android",
 * enables JavaScript, attaches the touch, URL and progress hooks, and calls onWebReady last. Page
 * messages, URL decisions and progress all flow back into the abstract methods.
 */
package com.yk.xianxia.Base;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class BaseWebViewActivity extends BaseActivity{

	public WebView webView;
	private final String userAgent = "";
	private WebSettings webSettings;
	@Override
	protected int getLayoutId() {
		return getWebLayoutId();
	}

	@Override
	protected void initialized() {
		// createWebView must return a non-null view, because webView is used here right after
		// setupViews.
		webView.addJavascriptInterface(new JsBridge(BaseWebViewActivity.this, BaseWebViewActivity.this),
				"Android");
		webSettings = webView.getSettings();
		webSettings.setUserAgentString(userAgent);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webView.requestFocusFromTouch();
		webView.requestFocus();
		webView.setWebChromeClient(new WebChromeClient());
		webView.setOnTouchListener(new WebViewTouchListener(BaseWebViewActivity.this));
		webView.setWebViewClient(new UrlOverrideClient(BaseWebViewActivity.this));
		webView.setWebChromeClient(new ProgressChromeClient(BaseWebViewActivity.this));
		onWebReady();
	}

	@Override
	protected void setupViews() {
		webView = createWebView();
		initWebView();
	}

	protected abstract int getWebLayoutId();

	protected abstract WebView createWebView();

	protected abstract void onJsMessage(String content);

	protected abstract boolean interceptUrl(String url);

	protected abstract void onWebProgress(WebView view, int newProgress);

	protected abstract void initWebView();

	protected abstract void onWebReady();
}
