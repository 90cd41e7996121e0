/*
 * On click, starts AddSlOneActivity from PoiListFragment's host activity; unlike
 * AddPoiClickListener, the host stays open underneath.
 */
package com.yk.xianxia.fragment;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.AddSlOneActivity;

class AddSlClickListener implements android.view.View.OnClickListener{

	final PoiListFragment fragment;
	
	AddSlClickListener(PoiListFragment poilistfragment)
	{
		fragment = poilistfragment;
		
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),AddSlOneActivity.class);
		fragment.startActivity(intent);
	}

}
