/*
 * Turns MyOrderListBean records into rows that show a member's joined events. Each row shows an
 * image loaded from a fixed host, the creation time, the status label and colour chosen from
 * getEvent_status, the contact name and phone, the head count and the start time. getView attaches
 * two click handlers that each get this adapter and the row's bean, one for the whole row and one
 * for the send-message button. notifyDateChange replaces the list and refreshes the view.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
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

public class MyJoinListAdapter extends BaseAdapter {
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	Context context;
	 
	private LayoutInflater inflater;
 
	private ArrayList list;
	
	DisplayImageOptions options ;
	
	private HorizontialListView hlv;
	
	private TextView tv,timeTv,typeTv,titleTv,priceTv,numTv,startTimeTv
	,cancelTv,payTv;
	
	/**
	 * Package-private, unlike the other views, and overwritten on every getView call, so it always
	 * refers to the last row's button.
	 */
	TextView sendmsgTv;
	
	private ImageView mainIv;
	
	public MyJoinListAdapter(Context context,ArrayList orderlist) {
		
		this.context = context;
		
		this.inflater = LayoutInflater.from(context);
		
		// A null argument becomes an empty list, so an adapter with no data shows zero rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Every call inflates a fresh row, so visibilities start from the layout's defaults each
		// time.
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
		sendmsgTv = (TextView) v.findViewById(R.id.myorder_list_item_bottom_use_tv);
		
		mainIv = (ImageView) v.findViewById(R.id.myorder_list_item_main_mainimg_iv);
		
		
		// The URL is the host prefix with getAct_img() appended as is; a null path becomes the
		// text "null" inside the URL.
		String url = "http://img.app-host.example"+orderbean.getAct_img();
		imageLoader.displayImage(url, mainIv, options);
		
		// getCdate must be a decimal long string; null or other text throws NumberFormatException
		// and the row fails to build.
		timeTv.setText(TimeUtil.formatTime( Long.parseLong(orderbean.getCdate())));
		
		
		// Status "1" and "2" show only the send-message button, and "3" hides all three buttons;
		// any other status leaves both the label and the buttons as the layout defines them.
		switch (orderbean.getEvent_status()) {
		
		case "1":
			
			typeTv.setText("报名成功");
			// Status "1" takes its colour from resources, while "2" and "3" use literal hex
			// colours.
			typeTv.setTextColor(context.getResources().getColor(R.color.orange));
			
			cancelTv.setVisibility(View.GONE);
			payTv.setVisibility(View.GONE);
			sendmsgTv.setVisibility(View.VISIBLE);
			
			break;

		case "2":
			
			typeTv.setText("进行中");
			typeTv.setTextColor(Color.parseColor("#ed6e22"));
			
			cancelTv.setVisibility(View.GONE);
			payTv.setVisibility(View.GONE);
			sendmsgTv.setVisibility(View.VISIBLE);
			
			break;
			
		case "3":
			
			typeTv.setText("已结束");
			typeTv.setTextColor(Color.parseColor("#999999"));
			
			
			cancelTv.setVisibility(View.GONE);
			payTv.setVisibility(View.GONE);
			sendmsgTv.setVisibility(View.GONE);
			
			break;
			
		

		default:
			break;
		}
		
		
		titleTv.setText(orderbean.getAct_name());
		// The price view is reused here to show the contact's name and phone, separated by a
		// space.
		priceTv.setText("联系人：" + orderbean.getUser_name() + " " + orderbean.getTel());
		// For example, an order count of 4 gives 共4人.
		numTv.setText("共"+orderbean.getOrdnum()+"人");
		// getStart_time has the same decimal-long rule as getCdate.
		startTimeTv.setText( TimeUtil.formatTime(Long.parseLong(orderbean.getStart_time())) );
		
		
		//点击
				v.setOnClickListener(new JoinListItemClickListener(this, orderbean));
				// The send-message handler is set even for status "3", where the button is hidden.
				sendmsgTv.setOnClickListener(new JoinListSendMsgClickListener(this, orderbean));
				
				
		
		return v;
	}
 
	

	/**
	 * 更新ListView
	 */
	public void notifyDateChange(ArrayList list){
		// Replaces the list reference with no null check; a null list makes getCount throw on the
		// next refresh.
		this.list=list;
		notifyDataSetChanged();
	}
	
	
	 @Override
	    public void unregisterDataSetObserver(DataSetObserver observer) {
	      // Null observers are skipped because Observable.unregisterObserver throws
	      // IllegalArgumentException on null.
	      if (observer != null) {
	          super.unregisterDataSetObserver(observer);
	      }
	    }
	
	 
}
