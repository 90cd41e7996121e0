/*
 * Puts an asynchronously loaded image on the ImageView in the list whose tag equals the loaded
 * tag. A null bitmap is replaced by the default_main_pic drawable, decoded from resources. If no
 * view in the list currently carries that tag, the result is dropped.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class HomeImageCallback implements ImageLoadListener {
	final HomeListAdapter adapter;
	final ListView listView;

	HomeImageCallback(HomeListAdapter paramHomeListAdapter,
			ListView paramListView) {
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
				imageView.setImageBitmap(BitmapFactory.decodeResource(adapter.conetxt
						.getResources(), R.drawable.default_main_pic));
			}
	}
}
