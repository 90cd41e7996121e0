/*
 * Supplies the picture gallery with one MyImageView per URL. Each view gets the loader's bitmap
 * when one comes back at once, or a scaled placeholder otherwise. The ImageLoader is given a
 * GalleryImageListener bound to this adapter. That listener later fills kept views whose tag
 * matches a loaded URL, so the tag, the imageViews list and the listener must agree on the same
 * URL string.
 */
package com.yk.xianxia.TheThird.GigPicView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	private Context context;

	private List mItems;

	private ImageLoader loader;

	/**
	 * Views built for a non-null URL are kept here so GalleryImageListener can find them by tag
	 * when their bitmap arrives; one that the gallery no longer holds is dropped when its URL is
	 * built again.
	 */
	ArrayList imageViews = new ArrayList();

	public GalleryAdapter(Context c, ArrayList items) {
		context = c;

		// A null list becomes empty, so getCount returns 0 instead of failing.
		if (items != null) {
			mItems = items;
		} else {
			mItems = new ArrayList();
		}
		loader = new ImageLoader(c, new GalleryImageListener(this, c));
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh view is built on every call and convertView is not reused, so each page starts
		// with default zoom and pan.
		MyImageView imageView = new MyImageView(context);

		// -1 for both sides makes the view fill the gallery cell in width and height.
		imageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));

		String url = (String) mItems.get(position);
		if (url != null) {
			// Bitmaps are requested within 600 by 600, and the placeholder below is scaled to the
			// same bounds so both fill the view alike.
			Bitmap bitmap = loader.loadBitmap(url, 600, 600);

			// The tag is set before any image so that GalleryImageListener can match this view by
			// its URL.
			imageView.setTag(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				Bitmap mBitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.icon_background);
				mBitmap = BitmapUtils.scaleToWidth(mBitmap, 600, 600);
				imageView.setImageBitmap(mBitmap);
			}

			// Walking backwards keeps the indices of entries not yet visited valid while items are
			// removed.
			for (int i = imageViews.size() - 1; i >= 0; i--) {
				View kept = (View) imageViews.get(i);
				if (url.equals(kept.getTag()) && kept.getParent() == null)
					imageViews.remove(i);
			}
			if (!imageViews.contains(imageView))
				imageViews.add(imageView);
		}
		return imageView;
	}

	public void setData(List mItems) {
		this.mItems = mItems;
		notifyDataSetChanged();
	}

}
