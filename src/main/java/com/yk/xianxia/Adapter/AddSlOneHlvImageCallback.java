/*
 * Delivers loaded images to a HorizontalListView. The image is found by a tag equal to the loaded
 * image string.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yk.xianxia.CustomView.HorizontalListView;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class AddSlOneHlvImageCallback implements ImageLoadListener {
	final AddSlOneMoreHlvAdapter adapter;
	final HorizontalListView listView;

	AddSlOneHlvImageCallback(AddSlOneMoreHlvAdapter addSlOneHlvAdapter,
			HorizontalListView listView) {
		this.adapter = addSlOneHlvAdapter;
		this.listView = listView;
	}

	@Override
	public void imageLoaded(String imageStr, Bitmap bitmap) {
		ImageView imageView = (ImageView) listView.findViewWithTag(imageStr);
		// A recycled item now tagged with a different string is not found, so it keeps its own
		// image. A null bitmap shows the small no-picture drawable.
		if (imageView != null) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.no_pic_little);
			}
		}
	}
}
