/*
 * On click, opens AddPoiActivity from the list fragment's host activity and then finishes that
 * host. As a result, pressing back from the new screen does not return to the list.
 */
package com.yk.xianxia.fragment;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.AddPoiActivity;

class AddPoiClickListener implements android.view.View.OnClickListener{
	final PoiListFragment fragment;
	AddPoiClickListener(PoiListFragment poilistfragment)
	{
		fragment = poilistfragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),AddPoiActivity.class);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}

}
