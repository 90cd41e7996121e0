/*
 * Uses the same tag lookup as HomeImageCallback, but a null bitmap is replaced by the default_head
 * drawable, which is decoded from the adapter context's resources on each such call. Nothing
 * happens when no view in the list has the tag.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class HomeImageFallbackCallback implements ImageLoadListener {
	final HomeListAdapter adapter;
	final ListView listView;
	HomeImageFallbackCallback(HomeListAdapter paramHomeListAdapter, ListView paramListView) {
		this.adapter = paramHomeListAdapter;
		this.listView = paramListView;
	}

	@Override
	public void imageLoaded(String tag, Bitmap bitmap) {
		ImageView imageView = (ImageView) this.listView.findViewWithTag(tag);
		if (imageView != null)
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageBitmap(
						BitmapFactory.decodeResource(adapter.conetxt.getResources(),
								R.drawable.default_head));
			}
	}
}
