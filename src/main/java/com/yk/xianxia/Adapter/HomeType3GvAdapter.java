/*
 * Backs a grid of home feed items, casting each list entry to HomeClassBean. getView reuses a
 * recycled cell when it is given one and looks up its icon and title views each time. It hands the
 * picture to the shared image loader under a full URL built from the bean's image path, and
 * attaches a new click listener holding this adapter and the bean.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * Icon grid of one ti_type "3" feed row, four to a line: each cell shows the item's picture and
 * main title, and a tap opens its target_url through TargetUrlClickListener.
 */
public class HomeType3GvAdapter extends BaseAdapter {
	Activity context;
	LayoutInflater inflater;
	ArrayList list;

	public HomeType3GvAdapter(Activity context, ArrayList list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so the grid shows no cells instead of throwing.
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HomeClassBean getItem(int position) {
		return (HomeClassBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeClassBean bean = (HomeClassBean) list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_type3_gv_item, null);
		}
		ImageView iconIv = (ImageView) convertView.findViewById(R.id.home_type3_item_iv);
		TextView titleTv = (TextView) convertView.findViewById(R.id.home_type3_item_tv);
		// The picture is requested on every bind, so a recycled cell asks for its new item's
		// image.
		ImageLoader.getInstance().displayImage("http://img.example" + bean.getImgurl(), iconIv);
		titleTv.setText(bean.getMain_title());
		// A new listener on each bind replaces the one a recycled cell held, so a tap acts on the
		// bean now shown.
		convertView.setOnClickListener(new TargetUrlClickListener(this, bean));
		return convertView;
	}
}
