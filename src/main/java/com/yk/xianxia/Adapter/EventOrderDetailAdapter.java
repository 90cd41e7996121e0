/*
 * Shows order lines from a list of EventProductBean, numbered from 1, each with package name,
 * person count and a formatted activity time. The constructor replaces a null list with an empty
 * one. notifyDateChange later replaces the list by reference and triggers a redraw. getView
 * inflates a new row per call and fills it only from the bean at that position.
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
import com.yk.xianxia.Bean.EventProductBean;
import com.yk.xianxia.CustomView.HorizontialListView;
import com.yk.xianxia.util.TimeUtil;

import java.util.ArrayList;

public class EventOrderDetailAdapter extends BaseAdapter {
	/**
	 * Raw list: each element must be an EventProductBean or the casts in getItem and getView
	 * throw.
	 */
	private ArrayList list;
	private Context context;
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
	DisplayImageOptions options;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private HorizontialListView hlv;
	private TextView nameTv;
	private TextView tv;
	private ImageView mainIv,selIv;
	private TextView num_tv;
	private TextView priceTv;
	private TextView positionTv,timeTv;

	public EventOrderDetailAdapter(Context context, ArrayList list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty list, so getCount is 0.
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
		// 加载图片配置信息
		options = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.default_square).showImageForEmptyUri(R.drawable.default_square)
				.showImageOnFail(R.drawable.default_square).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(300)).build();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EventProductBean getItem(int position) {
		return (EventProductBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated each time, so every field is set again
		// and none can go stale.
		convertView = inflater.inflate(R.layout.event_order_detail_item_layout, null);
		EventProductBean bean = (EventProductBean) list.get(position);
		positionTv = (TextView) convertView.findViewById(R.id.position_tv);
		nameTv = (TextView) convertView.findViewById(R.id.txt_cont);
		num_tv = (TextView) convertView.findViewById(R.id.num_tv);
		timeTv = (TextView) convertView.findViewById(R.id.time_tv);
		nameTv.setText(bean.getPackgeName());
		// A person count of 3 shows as "x3".
		num_tv.setText("x"+bean.getPerson_num());
		// Positions are zero-based, so position 0 shows "1." and position 4 shows "5.".
		positionTv.setText((position+1)+".");
		// The activity time is a number stored as a string and is parsed as a long. A non-numeric
		// value throws NumberFormatException, while null or empty skips parsing.
		if(bean.getActivity_time()!=null&&bean.getActivity_time().length()>0){
			String time_value = TimeUtil.formatTime(Long.parseLong(bean.getActivity_time()));
			timeTv.setText(time_value);
		}else{
			// Blank rather than left to the layout's default text when there is no time.
			timeTv.setText("");
		}
	
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		// Stores the caller's list itself, not a copy, then notifies observers.
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
