/*
 * Feeds a grid of places in which cell 0 is always the add button. Each later cell shows one
 * place's first picture, its order number, name and creation time. getCount and getItem shift
 * positions by one to make room for the add cell, and getView inflates a fresh cell on every call.
 * Pictures are fetched through an ImageLoader built with the grid, and notifyDateChange swaps the
 * list and redraws.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.DateUtils;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class AddSlOneGvAdapter extends BaseAdapter {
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
	private ImageLoader loader;

	public AddSlOneGvAdapter(Context context, ArrayList list, GridView gv) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
		loader = new ImageLoader(context, new AddSlOneGvImageCallback(this, gv));
	}

	// 第0格为添加按钮
	@Override
	public int getCount() {
		return list.size() + 1;
	}

	@Override
	public PoiBean getItem(int position) {
		// Cell positions run one ahead of list indexes: with four places the grid has five cells,
		// and position 1 maps to list index 0.
		return position == 0 ? null : (PoiBean) list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (position == 0) {
			bean = null;
		} else {
			bean = (PoiBean) list.get(position - 1);
		}
		view = inflater.inflate(R.layout.addpoi_modify_gv_adapter, null);
		main_iv = (ImageView) view
				.findViewById(R.id.addpoi_modify_rv_item_iv);
		num_iv = (ImageView) view
				.findViewById(R.id.addpoi_modify_rv_item_tag_num_iv);
		num_tv = (TextView) view
				.findViewById(R.id.addpoi_modify_rv_item_tag_num_tv);
		tagRl = (RelativeLayout) view
				.findViewById(R.id.addpoi_modify_rv_item_tag_rl);
		nameTv = (TextView) view
				.findViewById(R.id.addpoi_modify_rv_item_tag_name_tv);
		timeTv = (TextView) view
				.findViewById(R.id.addpoi_modify_rv_item_tag_time_tv);
		if (bean != null) {
			
			 // Only the first picture is used, so every place shown needs at least one; an empty
			 // picture list throws here.
			 String url = "http://img.example" + bean.getPoi_pic().get(0);
			 main_iv.setTag(url);
			 bitmap = loader.loadBitmap(url, 500, 500);
			 if (bitmap != null) {
			 main_iv.setImageBitmap(bitmap);
			 } else {
			 main_iv.setImageResource(R.drawable.user_1);
			 }

			num_iv.setVisibility(View.VISIBLE);
			LogUtil.log("index", bean.getIndex() + "");
			// An index of -1 means the place carries no number. The number image stays visible and
			// only its text is hidden.
			if (bean.getIndex() != -1) {
				num_tv.setVisibility(View.VISIBLE);
				num_tv.setText(bean.getIndex() + "");
			} else {
				num_tv.setVisibility(View.GONE);
			}
			tagRl.setVisibility(View.VISIBLE);
			nameTv.setText(bean.getPoi_name() + "");
			String dateString="";
			// cdate must be a numeric string, or Long.parseLong throws. A null cdate leaves the
			// time blank.
			if (bean.getCdate()!=null) {
				dateString = DateUtils.formatTimestamp(Long.parseLong(bean
						.getCdate()));
				
			}
			timeTv.setText(dateString);
		} else {
			// The add cell hides the number image, the number text and the name-and-time tag.
			main_iv.setImageResource(R.drawable.lm_addpic);
			num_iv.setVisibility(View.GONE);
			num_tv.setVisibility(View.GONE);
			tagRl.setVisibility(View.GONE);
		}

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
