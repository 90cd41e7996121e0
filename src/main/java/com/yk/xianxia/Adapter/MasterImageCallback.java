/*
 * Sets a loaded bitmap on the ImageView in the list that is tagged with the load tag, or the
 * default_main_pic resource when the bitmap is null. If no view in the list has that tag, nothing
 * is done.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class MasterImageCallback implements ImageLoadListener {
	final MasterListAdapter adapter;
	final ListView listView;

	MasterImageCallback(MasterListAdapter adapter, ListView paramListView) {
		this.adapter = adapter;
		this.listView = paramListView;
	}

	@Override
	public void imageLoaded(String tag, Bitmap bitmap) {
		ImageView localImageView = (ImageView) this.listView
				.findViewWithTag(tag);
		if (localImageView != null) {
			if (bitmap != null) {
				localImageView.setImageBitmap(bitmap);
			} else {
				localImageView.setImageResource(R.drawable.default_main_pic);
			}
		}
	}
}
