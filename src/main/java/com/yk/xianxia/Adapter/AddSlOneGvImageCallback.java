/*
 * Delivers loaded images to a GridView. The cell is found by its tag, which must equal the image
 * string the load started with.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class AddSlOneGvImageCallback implements ImageLoadListener {
	final AddSlOneGvAdapter adapter;
	final GridView gridView;

	AddSlOneGvImageCallback(AddSlOneGvAdapter addSlOneGvAdapter,
			GridView gridView) {
		this.adapter = addSlOneGvAdapter;
		this.gridView = gridView;
	}

	@Override
	public void imageLoaded(String imageStr, Bitmap bitmap) {
		ImageView imageView = (ImageView) gridView.findViewWithTag(imageStr);
		// If no cell still carries the tag, the result is dropped. A null bitmap falls back to the
		// small no-picture drawable.
		if (imageView != null) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.no_pic_little);
			}
		}
	}
}
