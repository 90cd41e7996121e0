package com.yk.xianxia.CustomView;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * Started when a page reports that it has loaded: ends the pull-to-refresh of its view on the UI
 * thread, so the header closes after a reload.
 */
public class WebPageLoadTask extends AsyncTask<Void, Void, Void> {

	private final PullToRefreshWebView refreshView;

	public WebPageLoadTask(PullToRefreshWebView refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		refreshView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
