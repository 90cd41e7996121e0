/*
 * Handles one next-page result for the POI list. It appends rows on success, marks the end of data
 * on an empty page, and undoes the page increment on failure.
 */
package com.yk.xianxia.fragment;

import com.yk.xianxia.account.PoiListCallback;

import java.util.ArrayList;

class PoiPageCallback implements PoiListCallback{
	final PoiScrollListener scrollListener;
	/**
	 * Snapshot of loadGen taken when the page request starts.
	 */
	final int gen;
	
	PoiPageCallback(PoiScrollListener poiscrolllistener)
	{
		scrollListener = poiscrolllistener;
		gen = scrollListener.fragment.loadGen;
		
	}
	
	@Override
	public void isSuccess(boolean isSuccess, ArrayList list) {
		// A reload has begun since this request, so its rows would belong after a list that was
		// already replaced.
		if (gen != scrollListener.fragment.loadGen) {
			return;
		}
		scrollListener.fragment.loadingMore = false;
		if (isSuccess) {
			if (list.size() > 0) {
				scrollListener.fragment.pois.addAll(list);
				scrollListener.fragment.adapter.setDataChanged(scrollListener.fragment.pois);
			} else {
				// Stops further page requests until pull-down sets hasMore back to true.
				scrollListener.fragment.hasMore = false;
			}
		}else{
			// Rolls back the increment made before the request, so the next scroll to the end asks
			// for the same page again; e.g. a failed page 3 leaves page at 2.
			scrollListener.fragment.page --;
		}
		
		scrollListener.fragment.refreshView.onRefreshComplete();
	}

}
