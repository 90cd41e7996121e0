/*
 * On each first-finger press, nudges the WebView one pixel down and back to the saved offset, then
 * returns false so the WebView still handles the touch.
 */
package com.yk.xianxia.Base;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
	final BaseWebViewActivity activity;

	WebViewTouchListener(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下时先滚动 1 像素再复位
			int height = activity.webView.getScrollY();
			activity.webView.scrollTo(activity.webView.getScrollX(),
					activity.webView.getScrollY() + 1);
			activity.webView.scrollTo(activity.webView.getScrollX(), height);
			break;
		default:
			break;
		}
		// return false让event继续传递
		return false;
	}
}
