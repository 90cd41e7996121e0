/*
 * Delivers loaded images to a HorizontialListView. The item image is found by a tag equal to the
 * loaded image string.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yk.xianxia.CustomView.HorizontialListView;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class AddSlTwoHlvImageCallback implements ImageLoadListener {
	final AddSlTwoHlvAdapter adapter;
	final HorizontialListView listView;

	AddSlTwoHlvImageCallback(AddSlTwoHlvAdapter addslTwoHlvAdapter,
			HorizontialListView horizontialListView) {
		this.adapter = addslTwoHlvAdapter;
		this.listView = horizontialListView;
	}

	@Override
	public void imageLoaded(String imageStr, Bitmap bitmap) {
		ImageView imageView = (ImageView) listView.findViewWithTag(imageStr);
		// If no item carries that tag any more, the result is dropped. Otherwise the bitmap is
		// shown, or the small no-picture drawable when the bitmap is null.
		if (imageView != null) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.no_pic_little);
			}
		}
	}
}
