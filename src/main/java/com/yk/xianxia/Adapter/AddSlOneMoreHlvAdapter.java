/*
 * Fills a horizontal list of places, one cell per place, showing its first picture, order number
 * and name. Each call inflates a fresh cell. The picture comes through an ImageLoader built with
 * the list, and notifyDateChange swaps the data and redraws.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.CustomView.HorizontalListView;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

public class AddSlOneMoreHlvAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList list;
	private PoiBean bean;
	private Bitmap bitmap;
	private ImageView main_iv;
	private ImageView num_iv;
	private TextView num_tv;
	private TextView nameTv;
	private TextView timeTv;
	private RelativeLayout tagRl;
	private TextView name_tv;
	private ImageLoader loader;

	public AddSlOneMoreHlvAdapter(Context context, ArrayList list,
			HorizontalListView hlv) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
		loader = new ImageLoader(context, new AddSlOneHlvImageCallback(this, hlv));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PoiBean getItem(int position) {
		return (PoiBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		bean = (PoiBean) list.get(position);
		view = inflater.inflate(R.layout.addsl_one_more_adatper, null);
		main_iv = (ImageView) view
				.findViewById(R.id.addpoi_modify_rv_item_iv);
		num_tv = (TextView) view
				.findViewById(R.id.addpoi_modify_rv_item_tag_num_tv);
		name_tv = (TextView) view
				.findViewById(R.id.addpoi_modify_rv_item_tag_name_tv);
		 // Every place must have at least one picture, or get(0) throws.
		 String url= "http://img.example" + bean.getPoi_pic().get(0);
		 main_iv.setTag(url);
		 bitmap = loader.loadBitmap(url, 500, 500);
		 if (bitmap != null) {
		 main_iv.setImageBitmap(bitmap);
		 } else {
		 main_iv.setImageResource(R.drawable.user_1);
		 }

		// The number is always shown here, so an index of -1 appears as the text -1.
		num_tv.setText(bean.getIndex() + "");
		name_tv.setText(bean.getPoi_name());

		return view;
	}

	/**
	 * The new list is stored without a null check, so it must not be null.
	 */
	public void notifyDateChange(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Skips a null observer, which the base observable would reject with an exception.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
