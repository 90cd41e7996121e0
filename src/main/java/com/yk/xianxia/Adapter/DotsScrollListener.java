/*
 * Touch listener for a horizontal scroll view that shows or hides a left and a right dot layout.
 * On every touch event it looks both layouts up in the stored view and writes them into the
 * adapter's lDotView and rDotView fields. Only move events change their visibility. It returns
 * false, so the scroll view still handles the touch itself.
 */
package com.yk.xianxia.Adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

class DotsScrollListener implements View.OnTouchListener {
	final HomeListAdapter adapter;
	final View view;

	DotsScrollListener(HomeListAdapter paramHomeListAdapter, View paramView) {
		this.adapter = paramHomeListAdapter;
		this.view = paramView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.lDotView = ((RelativeLayout) this.view.findViewById(R.id.home_dot_left_v));
		adapter.rDotView = ((RelativeLayout) this.view.findViewById(R.id.home_dot_right_v));
		float f = 0;
		switch (event.getAction()) {
		// Action 2 is MotionEvent.ACTION_MOVE.
		case 2:
			f = v.getScrollX();
			View localView = ((HorizontalScrollView) v).getChildAt(0);
			LogUtil.log("x", f + "");
			LogUtil.log("x1", localView.getMeasuredWidth() + "");
			// The right end is reached when the child's width equals scroll offset plus screen
			// width: with a 1500 child, a 1080 screen and scrollX 420, only the right dot shows.
			// At offset 0 only the left dot shows, and between the two ends both show.
			if (localView.getMeasuredWidth() == (f + MyApplication.windowWidth)) {
				adapter.lDotView.setVisibility(View.GONE);
				adapter.rDotView.setVisibility(View.VISIBLE);
			} else if (f == 0){
				adapter.lDotView.setVisibility(View.VISIBLE);
				adapter.rDotView.setVisibility(View.GONE);
			}else {
				adapter.lDotView.setVisibility(View.VISIBLE);
				adapter.rDotView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		return false;
	}
}
