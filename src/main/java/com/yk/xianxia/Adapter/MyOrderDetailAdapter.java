/*
 * Lists the packages of one order as EventProductBean rows. Each row shows the package name, the
 * person count with an "x" prefix, the formatted activity time and the verification code. Rows are
 * read-only: no click handlers are attached, and only the constructor and notifyDateChange change
 * the data.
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
import com.yk.xianxia.Bean.EventProductBean;
import com.yk.xianxia.CustomView.HorizontialListView;
import com.yk.xianxia.util.TimeUtil;

import java.util.ArrayList;

public class MyOrderDetailAdapter extends BaseAdapter {
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private Context context;
	 
	private LayoutInflater inflater;
 
	private ArrayList list;
	
	DisplayImageOptions options ;
	
	private HorizontialListView hlv;
	
	/**
	 * Shared view fields that getView overwrites for each row; after a layout pass they hold only
	 * the last row's views.
	 */
	private TextView tv,timeTv,nameTv,num_tv,checkNum,positionTv,priceTv;
	
	private ImageView mainIv,selIv;
	
	public MyOrderDetailAdapter(Context context,ArrayList positionlist) {
		
		this.context = context;
		
		this.inflater = LayoutInflater.from(context);
		
		if(positionlist!=null){
			
			this.list =positionlist;
			
		}else{
			
			// A null list becomes an empty one so getCount returns 0.
			list = new ArrayList<EventProductBean>();
		}
		
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_loading)
		.showImageForEmptyUri(R.drawable.img_loading)
		.showImageOnFail(R.drawable.img_loading)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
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
		
		// Each row is inflated fresh and convertView is not reused, so every bound value is set
		// again on each call.
		View v = inflater.inflate(R.layout.controller_order_detail_right_listview_item, null);
		
		EventProductBean bean = (EventProductBean) list.get(position);
		
		nameTv = (TextView) v.findViewById(R.id.controller_order_detail_right_rl1_name_tv);
		num_tv = (TextView) v.findViewById(R.id.controller_order_detail_right_rl1_num_tv);
		timeTv = (TextView) v.findViewById(R.id.controller_order_detail_right_rl1_use_time_tv);
		checkNum = (TextView) v.findViewById(R.id.controller_order_detail_right_rl1_check_num_tv);
		
		
		nameTv.setText(bean.getPackgeName());
		// For example, a person count of 3 shows as x3; a null count shows as xnull.
		num_tv.setText("x" + bean.getPerson_num());
		// getActivity_time must parse as a long, or NumberFormatException ends the row's binding.
		String time = TimeUtil.formatTime(Long.parseLong(bean.getActivity_time()));
		timeTv.setText(time);
		// The verification code is shown as given.
		checkNum.setText(bean.getVerifycode());
		
		
		
		return v;
	}
 
	

	/**
	 * 更新ListView
	 */
	public void notifyDateChange(ArrayList list){
		// No null substitution here, unlike the constructor; a null argument makes getCount throw.
		this.list=list;
		notifyDataSetChanged();
	}
	
	
	 @Override
	    public void unregisterDataSetObserver(DataSetObserver observer) {
	      // Avoids the IllegalArgumentException that Observable.unregisterObserver raises for
	      // null.
	      if (observer != null) {
	          super.unregisterDataSetObserver(observer);
	      }
	    }
	
	 
}
