/*
 * On click, opens AddSlOneActivity and finishes the list fragment's host activity, so back from
 * the new screen does not return to the list.
 */
package com.yk.xianxia.fragment;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.AddSlOneActivity;

class SlAddClickListener implements android.view.View.OnClickListener{
	final SlListFragment fragment;
	
	SlAddClickListener(SlListFragment sllistfragment)
	{
		fragment = sllistfragment;
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),AddSlOneActivity.class);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}

}
