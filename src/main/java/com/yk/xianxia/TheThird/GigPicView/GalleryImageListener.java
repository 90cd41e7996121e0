/*
 * Receives finished loads from the ImageLoader and puts each bitmap into every kept gallery view
 * tagged with the same URL. When the load yields null, it uses the placeholder scaled the same way
 * as in the adapter.
 */
package com.yk.xianxia.TheThird.GigPicView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoadListener;

class GalleryImageListener implements ImageLoadListener {
	final Context context;
	final GalleryAdapter adapter;

	GalleryImageListener(GalleryAdapter ga, Context c) {
		adapter = ga;
		context = c;
	}

	@Override
	public void imageLoaded(String url, Bitmap bitmap) {
		for (int i = 0; i < adapter.imageViews.size(); i++) {
			// getTag is not null here because the adapter keeps only views it has tagged with a
			// URL, and a URL shown in several views updates all of them.
			if (((MyImageView) adapter.imageViews.get(i)).getTag().equals(url)) {
				if (bitmap != null) {
					((MyImageView) adapter.imageViews.get(i))
							.setImageBitmap(bitmap);

				} else {
					Bitmap mBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.icon_background);
					mBitmap = BitmapUtils.scaleToWidth(mBitmap, 600, 600);
					((MyImageView) adapter.imageViews.get(i))
							.setImageBitmap(mBitmap);
				}
			}

		}
	}
}
