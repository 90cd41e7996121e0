/*
 * Lists hot events as EventBean rows, each showing the event name and a date range built from its
 * start and end times. Each row gets a click handler that receives this adapter and the row's
 * bean. The constructor or notifyDateChange supplies the list, which getCount and getView read on
 * each layout pass.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yk.xianxia.R;
import com.yk.xianxia.Bean.EventBean;
import com.yk.xianxia.CustomView.HorizontialListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ScaneDetailHotEventAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	Context context;

	private LayoutInflater inflater;

	private ArrayList list;

	DisplayImageOptions options;

	private HorizontialListView hlv;

	private TextView tv, timeTv;

	private ImageView mainIv;

	public ScaneDetailHotEventAdapter(Context context, ArrayList homelist) {

		this.context = context;

		this.inflater = LayoutInflater.from(context);

		// A null list becomes an empty one so the adapter reports zero rows.
		if (homelist != null) {

			this.list = homelist;

		} else {

			list = new ArrayList<EventBean>();
		}

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loading)
				.showImageForEmptyUri(R.drawable.img_loading)
				.showImageOnFail(R.drawable.img_loading).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public EventBean getItem(int position) {

		return (EventBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated per call and convertView is unused, so each row is bound from
		// scratch.
		View v = inflater.inflate(R.layout.controller_scane_hot_event_item,
				null);

		EventBean eventbean = (EventBean) list.get(position);

		timeTv = (TextView) v
				.findViewById(R.id.controller_scane_detiail_hot_item_time_tv);
		tv = (TextView) v.findViewById(R.id.controller_scane_detiail_hot_item_tv);

		// A new formatter is built per row, using the default locale and time zone, so the dates
		// shown depend on the device's zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// DateFormat.format(Object) takes the parsed Long as milliseconds since the epoch; a
		// non-numeric start time throws NumberFormatException.
		String startTime = simpleDateFormat.format(Long.parseLong(eventbean
				.getStart_time()));

		String endTime = simpleDateFormat.format(Long.parseLong(eventbean
				.getEnd_time()));

		// Start and end dates are joined by " - "; equal dates still show both halves.
		timeTv.setText(startTime + " - " + endTime);
		tv.setText(eventbean.getAct_name());

		// 点击每个活动
		v.setOnClickListener(new HotEventClickListener(this, eventbean));

		// The row's click handler holds the bean itself, so it keeps that event even if the list
		// is replaced later.
		return v;
	}

	/**
	 * 更新ListView
	 */
	public void notifyDateChange(ArrayList list) {
		// Unlike the constructor, a null list is stored as is and the next getCount throws.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Observable.unregisterObserver throws IllegalArgumentException for null, so a null
		// observer is ignored.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
