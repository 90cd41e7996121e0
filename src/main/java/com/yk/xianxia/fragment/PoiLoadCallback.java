/*
 * Handles a full reload: on success it replaces the rows and notifies the adapter; on failure it
 * keeps the old rows. Either way it stops the refresh indicator.
 */
package com.yk.xianxia.fragment;

import com.yk.xianxia.account.PoiListCallback;

import java.util.ArrayList;

class PoiLoadCallback implements PoiListCallback{
	final PoiListFragment fragment;
	
	PoiLoadCallback(PoiListFragment poilistfragment)
	{
		fragment = poilistfragment;
	}
	
	@Override
	public void isSuccess(boolean isSuccess, ArrayList list) {
		if (isSuccess) {
			fragment.pois.clear();
			fragment.pois.addAll(list);
			fragment.adapter.notifyDataChanger(fragment.pois);
		}
		fragment.refreshView.onRefreshComplete();
	}

}
