/*
 * Backs a horizontal strip of pictures whose list entries are path strings. getView builds a full
 * image URL from each path, tags the image view with it and asks the loader for a bitmap of at
 * most 500 by 500. A non-null result shows at once; otherwise a placeholder shows.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yk.xianxia.CustomView.HorizontialListView;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

/**
 * Thumbnail strip of the scene's picture paths. Each image view is tagged with its URL so that
 * AddSlTwoHlvImageCallback finds it when the download ends. The item id is the position.
 */
public class AddSlTwoHlvAdapter extends BaseAdapter {
	Activity context;
	LayoutInflater inflater;
	ArrayList list;
	private ImageLoader loader;

	public AddSlTwoHlvAdapter(Activity context, ArrayList list, HorizontialListView hlv) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
		// The loader and its callback are made once here and shared by every row; the callback
		// gets this adapter and the strip.
		loader = new ImageLoader(context, new AddSlTwoHlvImageCallback(this, hlv));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return (String) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addsl_two_hlv_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.addsl_two_hlv_item_iv);
		String url = "http://img.example" + list.get(position);
		// The tag is set before the load is requested. On a recycled view, the new URL replaces
		// the tag the view had for its earlier item.
		iv.setTag(url);
		Bitmap bitmap = loader.loadBitmap(url, 500, 500);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			// The placeholder also replaces any picture left on a recycled view.
			iv.setImageResource(R.drawable.default_image_small);
		}
		return convertView;
	}
}
