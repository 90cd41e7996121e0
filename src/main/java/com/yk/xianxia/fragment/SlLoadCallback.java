/*
 * Handles a full itinerary reload: on success it swaps in the new rows and notifies the adapter;
 * on failure it keeps the old ones. In both cases it ends the refresh indicator.
 */
package com.yk.xianxia.fragment;

import com.yk.xianxia.account.MySlListCallback;

import java.util.ArrayList;

class SlLoadCallback implements MySlListCallback{

	final SlListFragment fragment;
	
	SlLoadCallback(SlListFragment sllistfragment)
	{
		fragment = sllistfragment;
	}
	
	@Override
	public void onResult(boolean isSuccess, ArrayList sllist) {
		if (isSuccess) {
			fragment.slList.clear();
			fragment.slList.addAll(sllist);
			fragment.adapter.notifyDataChanged(fragment.slList);
		}
		fragment.refreshView.onRefreshComplete();
	}

}
