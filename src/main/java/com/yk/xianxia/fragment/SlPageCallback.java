/*
 * Handles one next-page result for the itinerary list. It appends rows on success, turns off
 * paging on an empty page and rolls back the page number on failure.
 */
package com.yk.xianxia.fragment;

import com.yk.xianxia.account.MySlListCallback;

import java.util.ArrayList;

class SlPageCallback implements MySlListCallback{
	final SlScrollListener scrollListener;
	final int gen;
	
	SlPageCallback(SlScrollListener slscrolllistener)
	{
		scrollListener = slscrolllistener;
		// Records the reload count at request time; a later reload makes this callback stale.
		gen = scrollListener.fragment.loadGen;
		
	}
	
	@Override
	public void onResult(boolean isSuccess, ArrayList sllist) {
		// Ignores results that arrive after a pull-down reload so that old pages are not appended
		// onto the new list.
		if (gen != scrollListener.fragment.loadGen) {
			return;
		}
		scrollListener.fragment.loadingMore = false;
		if (isSuccess) {
			if (sllist.size() > 0) {
				scrollListener.fragment.slList.addAll(sllist);
				scrollListener.fragment.adapter.setDataChanged(scrollListener.fragment.slList);
			} else {
				// An empty page ends paging until pull-down sets hasMore again.
				scrollListener.fragment.hasMore = false;
			}
		}else{
			// Undoes the pre-request increment, e.g. a failed page 4 leaves page at 3, so the next
			// scroll to the end retries page 4.
			scrollListener.fragment.page --;
		}
		scrollListener.fragment.refreshView.onRefreshComplete();
	}

}
