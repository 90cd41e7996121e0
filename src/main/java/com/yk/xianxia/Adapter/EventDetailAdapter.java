/*
 * Feeds a list of LikeSlBean items to a list view, each row showing a picture loaded by Universal
 * Image Loader and a name. The constructor replaces a null list with an empty one and builds the
 * display options shared by every row. getView then reads the beans by position, and
 * notifyDateChange swaps in a new list and tells observers to redraw.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yk.xianxia.R;
import com.yk.xianxia.Bean.LikeSlBean;
import com.yk.xianxia.CustomView.HorizontialListView;

import java.util.ArrayList;

public class EventDetailAdapter extends BaseAdapter {
	/**
	 * Raw list: every element must be a LikeSlBean, or getItem and getView throw
	 * ClassCastException.
	 */
	ArrayList list;
	Context context;
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
	DisplayImageOptions options;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private HorizontialListView hlv;
	private TextView tv;
	private ImageView mainIv;

	public EventDetailAdapter(Context context, ArrayList list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (list != null) {
			this.list = list;
		} else {
			this.list =new ArrayList();
		}
		// 加载图片配置信息
		options = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.default_square).showImageForEmptyUri(R.drawable.default_square)
				.showImageOnFail(R.drawable.default_square).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LikeSlBean getItem(int position) {

		return (LikeSlBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no row state
		// carries over between positions.
		convertView = inflater.inflate(R.layout.relative_event_item_layout,
				null);
		LikeSlBean bean = (LikeSlBean) list.get(position);
		mainIv = (ImageView) convertView.findViewById(R.id.expense_source_iv);
		tv = (TextView) convertView.findViewById(R.id.txt_cont);
		// The bean holds only the part of the picture address after the fixed prefix, and the two
		// are joined here.
		String pic_url = "http://img.example"+bean.getSl_pic();
		imageLoader.displayImage(pic_url, mainIv, options);

		tv.setText(bean.getSl_name());
		
		// The listener gets this adapter and the row's position, not the bean.
		convertView.setOnClickListener(new ItemClickListener(this, position));
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		// Keeps a reference to the caller's list rather than a copy, so later changes to it appear
		// on the next redraw.
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped silently instead of being passed to the superclass.
		if (observer != null) {
		    super.unregisterDataSetObserver(observer);
		}
	}

}
