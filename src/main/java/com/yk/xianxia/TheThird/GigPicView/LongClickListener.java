/*
 * Long-press handler for gallery items that does nothing and returns false, so the long press is
 * reported as not handled.
 */
package com.yk.xianxia.TheThird.GigPicView;

import android.view.View;
import android.widget.AdapterView;

class LongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final PictureViewFra activity;

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		return false;
	}

	LongClickListener(PictureViewFra picDisplayActivity) {
		activity = picDisplayActivity;
	}
}
