/*
 * Lists EventProductBean packages as selectable rows showing name, price and a check icon that
 * follows each bean's ischeck flag. The constructor replaces a null list with an empty one.
 * notifyDateChange swaps the list and redraws, which is how a changed check state reaches the
 * screen.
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

import java.util.ArrayList;

public class EventinfoTimeAdapter extends BaseAdapter {
	/**
	 * Each element must be an EventProductBean, since getItem and getView cast to it.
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
	private TextView priceTv;

	public EventinfoTimeAdapter(Context context, ArrayList list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty list, so getCount returns 0.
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
		// A new row is inflated per call, ignoring convertView.
		convertView = inflater.inflate(R.layout.event_time_item_layout, null);
		EventProductBean bean = (EventProductBean) list.get(position);
		nameTv = (TextView) convertView.findViewById(R.id.txt_cont);
		selIv = (ImageView) convertView.findViewById(R.id.select_iv);
		priceTv = (TextView) convertView.findViewById(R.id.price_tv);
		nameTv.setText(bean.getPackgeName());
		// The price is shown as the bean returns it, with no currency sign added here.
		priceTv.setText(bean.getPrice());
		// Every row sets one of the two icons, checked or not checked, so the icon always matches
		// the bean's current flag.
		if(bean.ischeck()){
			selIv.setImageResource(R.drawable.depot_evaluation_refueling_record_todo);
		}else{
			selIv.setImageResource(R.drawable.delear_notselected);
		}
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		// Replaces the list by reference; flipping a bean's check flag and calling this redraws
		// the icons.
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
