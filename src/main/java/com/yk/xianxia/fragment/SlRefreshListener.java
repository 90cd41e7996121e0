/*
 * Pull-down resets paging to page 1, re-enables it and reloads through loadSls; pull-up is a no-op
 * because SlScrollListener handles paging.
 */
package com.yk.xianxia.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SlRefreshListener implements PullToRefreshBase.OnRefreshListener2{
	final SlListFragment fragment;
	
	SlRefreshListener(SlListFragment sllistfragment)
	{
		fragment = sllistfragment;
		
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.page = 1;
		fragment.hasMore = true;
		fragment.loadSls();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}

}
