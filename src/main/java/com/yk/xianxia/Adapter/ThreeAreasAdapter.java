/*
 * Feeds an outer list whose rows each pair a large image with a horizontal strip of items. Every
 * row reads one HomeBannerBean from list for its image. The row position picks which of three
 * other lists fills the strip through a new ThreeHlvAdapter: 0 uses hotareas, 1 startgo, 2 hotdis.
 * The image options built once in the constructor are shared by all rows, and notifyDateChange
 * swaps only the outer list.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yk.xianxia.R;
import com.yk.xianxia.Bean.HomeBannerBean;
import com.yk.xianxia.CustomView.HorizontialListView;

import java.util.ArrayList;

public class ThreeAreasAdapter extends BaseAdapter{

	protected ImageLoader imageLoader=ImageLoader.getInstance();
	private LayoutInflater inflater;
	private ArrayList list;
	private ArrayList hotareas;
	private ArrayList hotdis;
	private ArrayList startgo;
	DisplayImageOptions options;
	private ImageView mainIv;
	private HorizontialListView hlv;
	private Context context;
	
	/**
	 * When list is null the three strip lists are not stored either, so they stay null. The
	 * adapter then reports zero rows, so no row is ever built from them.
	 */
	public ThreeAreasAdapter(Context context,ArrayList list,ArrayList hotareas,ArrayList hotdis,ArrayList startgo){
		this.context=context;
		inflater=LayoutInflater.from(context);
		if(list!=null){
			this.list=list;
			this.hotareas=hotareas;
			this.hotdis=hotdis;
			this.startgo=startgo;
		}
		else{
			this.list=new ArrayList();
		}
		// Loading, empty-URL and failure cases all show default_des. Images are cached in memory
		// and on disk, stretched to fill the view, decoded as RGB_565 (2 bytes per pixel instead
		// of 4) and faded in over 300 ms.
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
		// A fresh row is inflated on every call and convertView is ignored, so mainIv and hlv only
		// ever point at the row built last.
		View view=inflater.inflate(R.layout.threeareas_item, null);
		HomeBannerBean bean=(HomeBannerBean) list.get(position);
		mainIv=(ImageView) view.findViewById(R.id.three_area_mainiv);
		hlv=(HorizontialListView) view.findViewById(R.id.three_area_hlv);
		// The bean's imgurl is appended directly to a fixed host prefix, so it must hold the path
		// part that follows that prefix.
		String url="http://images.example"+bean.getImgurl();
		imageLoader.displayImage(url, mainIv,options);
		
		// Rows at position 3 or later get the image but no strip adapter.
		if(position==0){
			ThreeHlvAdapter adapter=new ThreeHlvAdapter(context, hotareas);
			hlv.setAdapter(adapter);
		}
		else if(position==1){
			ThreeHlvAdapter adapter=new ThreeHlvAdapter(context, startgo);
			hlv.setAdapter(adapter);
		}
		else if(position==2){
			ThreeHlvAdapter adapter=new ThreeHlvAdapter(context, hotdis);
			hlv.setAdapter(adapter);
		}
		
		hlv.getParent().requestDisallowInterceptTouchEvent(true);//阻止父控件拦截触摸事件
		return view;
	}
	/***
	 * 修改list 
	 */
	public void notifyDateChange(ArrayList list){
		// Only the outer list is replaced; the three strip lists kept from the constructor are
		// still used for rows 0 to 2.
		this.list=list;
		this.notifyDataSetChanged();
	}
	
	//忽略为null的observer
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {  
	        // The base DataSetObservable throws IllegalArgumentException when asked to unregister
	        // a null observer, so that case is filtered out before reaching it.
	        if (observer != null) {
	            super.unregisterDataSetObserver(observer);  
	        }  
	}
}
