/*
 * Fills one horizontal strip inside a ThreeAreasAdapter row. Each item shows the image and main
 * title of the HomeBannerBean at its position, and a click on the item is handed to a
 * HomeBannerClickListener built from this adapter and that bean. The image options are built once
 * in the constructor, and notifyDateChange replaces the list.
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
import com.yk.xianxia.Bean.HomeBannerBean;
import com.yk.xianxia.CustomView.HorizontialListView;

import java.util.ArrayList;

public class ThreeHlvAdapter extends BaseAdapter{
	
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	private LayoutInflater inflater;
	private ArrayList list;
	DisplayImageOptions options;
	private ImageView mainIv;
	private TextView tv;
	private HorizontialListView hlv;
	Context context;
	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of failing.
	 */
	public ThreeHlvAdapter(Context context,ArrayList list){
		this.context=context;
		inflater=LayoutInflater.from(context);
		if(list!=null){
			this.list=list;
		}
		else{
			this.list=new ArrayList();
		}
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_des)
		.showImageForEmptyUri(R.drawable.default_des)
		.showImageOnFail(R.drawable.default_des)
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
	public HomeBannerBean getItem(int position) {
		return (HomeBannerBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new item and ignores convertView, so mainIv and tv refer to the
		// last item built.
		View view=inflater.inflate(R.layout.threehlv_item, null);
		HomeBannerBean bean=(HomeBannerBean) list.get(position);
		mainIv=(ImageView) view.findViewById(R.id.three_hlv_mainiv);
		tv=(TextView) view.findViewById(R.id.three_hlv_tv);
		// Same URL rule as the outer rows: imgurl is appended directly to the fixed host prefix.
		String url="http://images.example"+bean.getImgurl();
		imageLoader.displayImage(url, mainIv,options);
		tv.setText(bean.getMainTitle());
		
		// A new listener is attached per item and carries that item's bean, so the click acts on
		// the right entry.
		view.setOnClickListener(new HomeBannerClickListener(this,bean));
		
		return view;
	}
	/***
	 * 修改list 
	 */
	public void notifyDateChange(ArrayList list){
		// The list reference is stored, not copied, so later changes the caller makes to it show
		// up at the next refresh.
		this.list=list;
		this.notifyDataSetChanged();
	}
	
	//忽略为null的observer
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {  
	        // A null observer would make the base observable throw IllegalArgumentException, so it
	        // is skipped.
	        if (observer != null) {
	            super.unregisterDataSetObserver(observer);  
	        }  
	}
	
}
