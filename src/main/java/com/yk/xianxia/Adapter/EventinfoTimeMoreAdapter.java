/*
 * Builds the package rows for EventInfoMoreActivity, each showing name, price with a ￥ prefix, a
 * quantity, add and remove controls, and an optional time row. The time row appears only when the
 * bean has session times and shows the checked one. Click listeners are created per row: add and
 * remove get the bean, and the time row gets the position. notifyDateChange swaps the list and
 * redraws, so changes made by those listeners appear.
 */
package com.yk.xianxia.Adapter;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yk.xianxia.R;
import com.yk.xianxia.Activity.EventInfoMoreActivity;
import com.yk.xianxia.Bean.EventProductBean;
import com.yk.xianxia.Bean.EventTimeBean;
import com.yk.xianxia.CustomView.HorizontialListView;
import com.yk.xianxia.util.TimeUtil;

import java.util.ArrayList;

public class EventinfoTimeMoreAdapter extends BaseAdapter {
	private ArrayList list;
	/**
	 * Typed as EventInfoMoreActivity, so only that activity can build this adapter.
	 */
	EventInfoMoreActivity context;
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
	DisplayImageOptions options;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private HorizontialListView hlv;
	private TextView nameTv;
	private TextView tv;
	private ImageView mainIv,selIv;
	private TextView priceTv;
	private TextView timeTv;
	private RelativeLayout addRl;
	private RelativeLayout removeRl;
	private RelativeLayout mainTimeRl;
	private RelativeLayout timeRl;
	TextView numTv;

	public EventinfoTimeMoreAdapter(EventInfoMoreActivity context, ArrayList list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount is 0.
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
		// A fresh row is inflated each time, so a hidden time row or old time text never leaks
		// into another position.
		convertView = inflater.inflate(R.layout.event_time_more_item_layout, null);
		EventProductBean bean = (EventProductBean) list.get(position);
		nameTv = (TextView) convertView.findViewById(R.id.txt_cont);
		numTv = (TextView) convertView.findViewById(R.id.num_tv);
		priceTv = (TextView) convertView.findViewById(R.id.price_tv);
		addRl = (RelativeLayout) convertView.findViewById(R.id.add_rl);
		removeRl = (RelativeLayout) convertView.findViewById(R.id.remove_rl);
		timeRl = (RelativeLayout) convertView.findViewById(R.id.time_rl);
		timeTv = (TextView) convertView.findViewById(R.id.time_tv);
		mainTimeRl = (RelativeLayout) convertView.findViewById(R.id.main_time_rl);
		nameTv.setText(bean.getPackgeName());
		priceTv.setText("￥"+bean.getPrice());
		// Joining with a string makes the String overload of setText run, so a count of 2 shows
		// "2".
		numTv.setText(bean.getNum()+"");
		// getAtList must not return null; an empty list hides the whole time section.
		if(bean.getAtList().size()>0){
			mainTimeRl.setVisibility(View.VISIBLE);
			// Unchecked cast: each element of the bean's time list must be an EventTimeBean.
			for(EventTimeBean time:(ArrayList<EventTimeBean>) bean.getAtList()){
				// If several times are checked the last one wins; if none is, timeTv keeps the
				// layout's own text.
				if(time.ischeck()){
					// The activity time is parsed as a long, so a non-numeric value throws
					// NumberFormatException.
					timeTv.setText(TimeUtil.formatTime(Long.parseLong(time.getActivityTime())));
				}
			}
			// The time row gets a listener only when times exist; a hidden row has none.
			timeRl.setOnClickListener(new TimeRowClickListener(this,position));
		}else{
			mainTimeRl.setVisibility(View.GONE);
		}
		// Add and remove listeners get the bean itself rather than its position.
		addRl.setOnClickListener(new AddClickListener(this,bean));
		removeRl.setOnClickListener(new RemoveClickListener(this,bean));
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		// Stores the given list by reference and asks observers to redraw.
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Ignores null observers.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
