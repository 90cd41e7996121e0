/*
 * Renders a user's orders as MyOrderListBean rows. Each row shows the image, creation time, title,
 * total price, portion count and start time. getOrd_status chooses the status label, its colour,
 * and which of the cancel, pay and use buttons appear. getView attaches use, cancel and pay
 * handlers that each get this adapter and the row's bean; the use handler also gets its button and
 * the cancel handler the row position. notifyDateChange swaps the list and refreshes the view.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.yk.xianxia.Bean.MyOrderListBean;
import com.yk.xianxia.CustomView.HorizontialListView;
import com.yk.xianxia.util.TimeUtil;

import java.util.ArrayList;

public class MyOrderListAdapter extends BaseAdapter {
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Typed as Activity, unlike the sibling adapters that take a Context; the constructor needs
	 * one to build this adapter.
	 */
	Activity context;
	 
	private LayoutInflater inflater;
 
	/**
	 * Package-private, so code in this package can read or replace the list directly.
	 */
	ArrayList list;
	
	DisplayImageOptions options ;
	
	private HorizontialListView hlv;
	
	private TextView tv,timeTv,typeTv,titleTv,priceTv,numTv,startTimeTv
	,cancelTv,payTv;
	
	private ImageView mainIv;
	
	public MyOrderListAdapter(Activity context,ArrayList orderlist) {
		
		this.context = context;
		
		this.inflater = LayoutInflater.from(context);
		
		// A null list becomes an empty one so the adapter starts with zero rows.
		if(orderlist!=null){
			
			this.list =orderlist;
			
		}else{
			
			list = new ArrayList<MyOrderListBean>();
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
	public MyOrderListBean getItem(int position) {
 
		return (MyOrderListBean) list.get(position);
	}
 
	@Override
	public long getItemId(int position) {
 
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated each call, so buttons start from the layout's visibility before
		// the status switch runs.
		View v = inflater.inflate(R.layout.myorder_list_item, null);
		
		final MyOrderListBean orderbean = (MyOrderListBean) list.get(position);
		
		timeTv = (TextView) v.findViewById(R.id.myorder_list_item_top_time_tv);
		typeTv = (TextView) v.findViewById(R.id.myorder_list_item_top_type_tv);
		
		titleTv = (TextView) v.findViewById(R.id.myorder_list_item_main_title_tv);
		priceTv = (TextView) v.findViewById(R.id.myorder_list_item_main_price_tv);
		numTv = (TextView) v.findViewById(R.id.myorder_list_item_main_num_tv);
		startTimeTv = (TextView) v.findViewById(R.id.myorder_list_item_main_startime_tv);
		cancelTv = (TextView) v.findViewById(R.id.myorder_list_item_bottom_cancel_tv);
		payTv = (TextView) v.findViewById(R.id.myorder_list_item_bottom_pay_tv);
		// Kept as a final local, not a field, so the use handler holds this row's own button and
		// not the last row bound.
		final TextView useTv = (TextView) v.findViewById(R.id.myorder_list_item_bottom_use_tv);
		
		mainIv = (ImageView) v.findViewById(R.id.myorder_list_item_main_mainimg_iv);
		
		
		// The image URL is a fixed host prefix followed directly by getAct_img().
		String url = "http://img.app-host.example"+orderbean.getAct_img();
		imageLoader.displayImage(url, mainIv, options);
		
		// getCdate must be a decimal long string; anything else throws NumberFormatException.
		timeTv.setText(TimeUtil.formatTime( Long.parseLong(orderbean.getCdate())));
		
		
		// Matched as strings, so a numeric status with extra whitespace or a different form
		// matches no case.
		switch (orderbean.getOrd_status()) {//待付款 100  未使用 120  已使用 200  已取消 -100
		
		case "100":
			
			typeTv.setText("待付款");
			typeTv.setTextColor(context.getResources().getColor(R.color.orange));
			
			// Only an unpaid order can be cancelled or paid; the use button stays hidden.
			cancelTv.setVisibility(View.VISIBLE);
			payTv.setVisibility(View.VISIBLE);
			useTv.setVisibility(View.GONE);
			
			break;

		case "120":
			
			typeTv.setText("未使用");
			typeTv.setTextColor(context.getResources().getColor(R.color.orange));
			
			cancelTv.setVisibility(View.GONE);
			payTv.setVisibility(View.GONE);
			// A paid but unused order shows only the use button.
			useTv.setVisibility(View.VISIBLE);
			
			break;
			
		case "200":
			
			typeTv.setText("已使用");
			typeTv.setTextColor(context.getResources().getColor(R.color.orange));
			
			
			cancelTv.setVisibility(View.GONE);
			payTv.setVisibility(View.GONE);
			useTv.setVisibility(View.GONE);
			
			break;
			
		case "-100":
			
			typeTv.setText("已取消");
			typeTv.setTextColor(Color.parseColor("#999999"));
			
			cancelTv.setVisibility(View.GONE);
			payTv.setVisibility(View.GONE);
			useTv.setVisibility(View.GONE);
			
			break;

		// Unknown statuses leave the label text and button visibility as the layout defines them.
		default:
			break;
		}
		
		
		
		
		titleTv.setText(orderbean.getAct_name());
		// For example, a sum price of 58 shows as 合计：￥58; the value is shown as given, not
		// formatted.
		priceTv.setText("合计：￥" + orderbean.getSum_price());
		numTv.setText("共"+orderbean.getOrdnum()+"份");
		// getStart_time follows the same decimal-long rule as getCdate.
		startTimeTv.setText( TimeUtil.formatTime(Long.parseLong(orderbean.getStart_time())) );
		
		//点击使用按钮  使用
		useTv.setOnClickListener(new OrderUseClickListener(this, orderbean, useTv));
		
		
		//取消订单
		cancelTv.setOnClickListener(new OrderCancelClickListener(this, orderbean, position));
		
		
		//去付款
		payTv.setOnClickListener(new OrderPayClickListener(this, orderbean));
		
		// The cancel handler gets the row position, so it depends on the list not changing between
		// binding and click.
		return v;
	}
 
	

	/**
	 * 更新ListView
	 */
	public void notifyDateChange(ArrayList list){
		// Replaces the list without a null check, so passing null makes getCount throw.
		this.list=list;
		notifyDataSetChanged();
	}
	
	
	 @Override
	    public void unregisterDataSetObserver(DataSetObserver observer) {
	      // Observable.unregisterObserver throws IllegalArgumentException on null, so null is
	      // ignored here.
	      if (observer != null) {
	          super.unregisterDataSetObserver(observer);
	      }
	    }
	
	 
}
