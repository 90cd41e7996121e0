/*
 * Loads the next page of POIs when scrolling stops at the end of the list. It keeps the fragment's
 * scrolling flag in step with the scroll state. A page request goes out only if the last row is
 * visible, hasMore is set and no page request is pending. PoiPageCallback then clears the pending
 * flag and merges the result.
 */
package com.yk.xianxia.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.account.MyPoiListRequest;

class PoiScrollListener implements OnScrollListener{
	final PoiListFragment fragment;
	
	PoiScrollListener(PoiListFragment poilistfragment)
	{
		fragment = poilistfragment;
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {  
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  
			fragment.scrolling = true;  
			break;  
		case OnScrollListener.SCROLL_STATE_IDLE:  
			fragment.scrolling = false;  
			// The last visible position must equal getCount()-1; e.g. with a count of 12, position
			// 11 has to be on screen.
			if (fragment.listView.getLastVisiblePosition() == fragment.listView.getCount()-1 && fragment.hasMore && !fragment.loadingMore) {
				// 滚动到最后一项时加载下一页
				fragment.page ++;
				// Blocks duplicate page requests while one is in flight; PoiPageCallback or a full
				// reload clears it.
				fragment.loadingMore = true;
				String userid = MyApplication.preferences.getString("userid", "0");
				String city = MyApplication.preferences.getString("SelCity", "");
				MyPoiListRequest myPoiListRequest = new MyPoiListRequest(fragment.getActivity());
				// The callback is built here, so it captures the loadGen in force when this page
				// was requested.
				myPoiListRequest.loadMyPoiList(userid, city, "", fragment.page+"", "10", new PoiPageCallback(this));
			}  
			if (fragment.listView.getFirstVisiblePosition() == 0) {
				//滚动到顶部
			}  
			break;  
		case OnScrollListener.SCROLL_STATE_FLING:  
			fragment.scrolling = false;  
			break;  
		}  

	}

}
