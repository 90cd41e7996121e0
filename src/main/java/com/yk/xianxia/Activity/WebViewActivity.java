/*
 * Shows a web page in a pull-to-refresh WebView, taking the address and heading text from the
 * launching Intent's extras. onCreate reads the extras, then setViews configures the WebView and
 * starts the load, then setListeners wires pull-to-refresh and the back icon. setListeners must
 * run after setViews because it uses the views that setViews looks up. Links starting with "app:"
 * are caught, and the rest of the link is offered as a phone number in a confirm dialog that opens
 * the dialer. When page progress reaches 100 a WebPageLoadTask is run on the refresh view.
 */
package com.yk.xianxia.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yk.xianxia.R;
import com.yk.xianxia.CustomView.CustomDialogBuilder;
import com.yk.xianxia.CustomView.WebPageLoadTask;
import com.yk.xianxia.utils.AppCleaner;
import com.yk.xianxia.image.LogUtil;

import me.drakeet.library.UIButton;
import me.drakeet.library.UIImageView;

public class WebViewActivity extends Activity {

	/**
	 * Static, so it always holds the WebView of the most recently created instance.
	 */
	public static WebView webview;
	private WebSettings webSettings;
	private String url, protocolId, title, from;
	private TextView headtv;
	PullToRefreshWebView mPullRefreshScrollView;
	/**
	 * Assigned the current instance in onCreate, before setViews runs.
	 */
	public static Activity ActivityA;
	private Intent intent;
	private String[] items = { "拨打电话" };
	private Dialog dialog;
	private final int REQUEST_CONTACT = 1;
	private UIButton commit;
	private UIImageView backRl;
	private TextView commitTv;

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "InlinedApi" })
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setViews() {
		commit = (UIButton) findViewById(R.id.commit);
		backRl = (UIImageView) findViewById(R.id.back_iv);
		headtv = (TextView) findViewById(R.id.title_tv);
		headtv.setText(title);
		mPullRefreshScrollView = (PullToRefreshWebView) findViewById(R.id.webview_pull_refresh_scrollview);
		// The pull-to-refresh view wraps the WebView, and every setting below applies to this
		// inner view.
		webview = mPullRefreshScrollView.getRefreshableView();
		// Page scripts can reach the WebAppInterface instance through a global object named
		// Android.
		webview.addJavascriptInterface(new WebAppInterface(this),
				"Android");
		webSettings = webview.getSettings();
		// 设置js可以直接打开窗口，如window.open()，默认为false
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true); // 图片加载
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setSupportZoom(true); // 支持缩放
		// Wide viewport together with overview mode makes a page lay out at full width and first
		// show zoomed out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webview.requestFocusFromTouch();
		webview.requestFocus();
		webview.setWebChromeClient(new WebChromeClient());
		webview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// On each press the view is scrolled down one pixel and straight back to where
					// it was, so the net position is unchanged.
					int scrollY = v.getScrollY();
					v.scrollTo(v.getScrollX(),
							v.getScrollY() + 1);
					v.scrollTo(v.getScrollX(), scrollY);
					break;
				}
				// Returning false leaves the touch unconsumed, so the WebView still scrolls, zooms
				// and follows links as usual.
				return false;
			}
		});
		LogUtil.log("loadUrl", url);
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient() {
			SharedPreferences pref;
			private String imgPath;

			// 重写此方法表明点入网页内的链接由自己处理。
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.log("拦截URL", url);
				// For example, "app:4001234567" skips its four-character prefix and yields
				// "4001234567", which is passed to the dialog.
				if (url.startsWith("app:")) {
					String tel = url.substring(4);
					LogUtil.log("tel", tel);
					showDialog(tel);
					// Returning true stops the WebView from loading the "app:" link itself.
					return true;
				} else {
					// Any other link goes to the default handling, and the WebView loads it.
					return super.shouldOverrideUrlLoading(view, url);
				}
			}

		});
		// Replaces the plain WebChromeClient set earlier, so only this progress-watching client is
		// active.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress runs from 0 to 100, and the task starts only at 100.
				if (newProgress == 100) {
					new WebPageLoadTask(mPullRefreshScrollView).execute();
				}
			}

		});
	}

	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void sendParam(String str) {
		}
	}

	private void setListeners() {
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh(PullToRefreshBase refreshView) {
						// Reloads whatever page the WebView currently shows, which may differ from
						// the starting url after link navigation.
						mPullRefreshScrollView.getRefreshableView().reload();
					}

				});
		
		backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();
			}
		});
		
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the window when the keyboard does open.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.webviewlayout);
		ActivityA = WebViewActivity.this;
		intent = getIntent();
		// The Intent must carry extras, since getExtras() is dereferenced directly; a missing
		// "url" or "title" key gives null.
		url = intent.getExtras().getString("url");
		title = intent.getExtras().getString("title");
		// "from" is optional and stays null when the Intent lacks it.
		if (intent.hasExtra("from")) {
			from = intent.getExtras().getString("from");
		}
		setViews();
		setListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppCleaner.clean();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
	/**
	 * Builds a confirm dialog for the number taken from an "app:" link. Both buttons dismiss the
	 * dialog, and only the positive one opens the dialer.
	 */
	protected void showDialog(final String tel) {

		dialog = new CustomDialogBuilder(this)
				.setMessage("拨打客服电话")
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface diaInterface, int index) {
						String tel1 = tel;
						// Uri.fromParts("tel", "4001234567", null) gives tel:4001234567.
						// ACTION_DIAL only fills the dialer with the number and places no call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.fromParts("tel", tel1, null));
						WebViewActivity.this.startActivity(intent);
						diaInterface.dismiss();
					}

				})
				.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface diaInterface, int index) {
						diaInterface.dismiss();
					}
				}).create();
		dialog.show();

	}

}
