/*
 * Draws the TestPicActivity grid from two lists it shares with the activity by reference. paths
 * gives each cell's picture and checkedPaths picks its tick icon, so the activity only changes
 * checkedPaths and calls notifyDataSetChanged to redraw.
 */
package com.yk.xianxia.ImgChooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * Picture grid of TestPicActivity: each cell shows one device picture and whether it is ticked.
 */
class TestPicAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<String> paths;
	ArrayList<String> checkedPaths;

	TestPicAdapter(Context context, ArrayList<String> paths, ArrayList<String> checkedPaths) {
		inflater = LayoutInflater.from(context);
		this.paths = paths;
		this.checkedPaths = checkedPaths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused; both views are looked up again and the icon is set in both
		// branches, so a reused cell never keeps the tick of its previous item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.test_pic_gv_item, null);
		}
		ImageView picIv = (ImageView) convertView.findViewById(R.id.test_pic_item_iv);
		ImageView checkIv = (ImageView) convertView.findViewById(R.id.test_pic_item_check_iv);
		String path = paths.get(position);
		ImageLoader.getInstance().displayImage("file://" + path, picIv);
		if (checkedPaths.contains(path)) {
			checkIv.setImageResource(R.drawable.ic_xuanzhong);
		} else {
			checkIv.setImageResource(R.drawable.ic_weixuanzhong);
		}
		return convertView;
	}
}
