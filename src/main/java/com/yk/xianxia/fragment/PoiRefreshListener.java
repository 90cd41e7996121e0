/*
 * Pull-down resets paging to page 1, re-enables paging and reloads through loadPois. Pull-up does
 * nothing here because paging is driven by PoiScrollListener.
 */
package com.yk.xianxia.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PoiRefreshListener implements PullToRefreshBase.OnRefreshListener2{

	final PoiListFragment fragment;
	
	PoiRefreshListener(PoiListFragment poilistfragment)
	{
		fragment = poilistfragment;
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.page = 1;
		fragment.hasMore = true;
		fragment.loadPois();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}

}
