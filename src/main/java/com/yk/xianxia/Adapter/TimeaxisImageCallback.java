/*
 * Delivers loaded images to the timeline ListView. The image is found by a tag equal to the loaded
 * image string.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class TimeaxisImageCallback implements ImageLoadListener {
	final TimeaxisAdapter adapter;
	final ListView listView;

	TimeaxisImageCallback(TimeaxisAdapter timeaxisAdapter,
			ListView listView) {
		this.adapter = timeaxisAdapter;
		this.listView = listView;
	}

	@Override
	public void imageLoaded(String imageStr, Bitmap bitmap) {
		ImageView imageView = (ImageView) listView.findViewWithTag(imageStr);
		// If no view still carries that tag, the result is dropped. A null bitmap shows the small
		// no-picture drawable.
		if (imageView != null) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.no_pic_little);
			}
		}
	}
}
