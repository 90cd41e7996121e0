/*
 * Binds a list of LabelBean items to rows of a horizontal label strip. Each row shows the label
 * text, shows a tag overlay when the bean is checked, and picks an icon by matching the label text
 * against fixed strings. Callers hand the list in through the constructor or through
 * notifyDateChange, and the list is read again on every getCount and getView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yk.xianxia.R;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.CustomView.HorizontialListView;

import java.util.ArrayList;

public class MasterMapHlvAdapter extends BaseAdapter {
 
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private Context context;
	 
	private LayoutInflater inflater;
 
	/**
	 * Raw list that holds LabelBean items; getItem and getView cast each element, so any other
	 * element type throws ClassCastException.
	 */
	private ArrayList list;
	
	DisplayImageOptions options ;
	
	private HorizontialListView hlv;
	
	private RelativeLayout tagRl;
	
	private TextView tv;
	
	private ImageView mainIv;
	
	public MasterMapHlvAdapter(Context context,ArrayList labellist) {
		
		this.context = context;
		
		this.inflater = LayoutInflater.from(context);
		
		// A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
		if(labellist!=null){
			
			this.list =labellist;
			
		}else{
			
			list = new ArrayList<LabelBean>();
		}
		
		
		// Loading, empty-URI and failure placeholders share one drawable; bitmaps are cached in
		// memory and on disk, decoded as RGB_565 and faded in over 300 ms.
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
	public LabelBean getItem(int position) {
 
		return (LabelBean) list.get(position);
	}
 
	@Override
	public long getItemId(int position) {
 
		// Ids are just positions, so they change whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// from a recycled row; the view fields keep only the views of the last row built.
		View v = inflater.inflate(R.layout.map_hlv_item, null);
		
		LabelBean labelbean = (LabelBean) list.get(position);
		
		mainIv = (ImageView) v.findViewById(R.id.map_hlv_item_main_iv);
		
		tv = (TextView) v.findViewById(R.id.map_hlv_item_text_tv);
		tagRl = (RelativeLayout) v.findViewById(R.id.map_hlv_item_tag_rl);
		
		
		tv.setText(labelbean.getSl_label());
		
		// The tag overlay is set in both branches, so every row shows the state of its own bean.
		if(labelbean.isChecked()){
			
			
			tagRl.setVisibility(View.VISIBLE);
		}else{
			
			tagRl.setVisibility(View.GONE);
		}
		
		
		// A string switch on a null label throws NullPointerException; a label matching no case
		// keeps whatever image the layout defines.
		switch (labelbean.getSl_label()) {
		case "全部":
			
			mainIv.setImageResource(R.drawable.qb);
			
			break;
		case "美食":
			
			mainIv.setImageResource(R.drawable.ms);
			
			break;
		case "活动":
			
			mainIv.setImageResource(R.drawable.hd);
			
			break;
		case "景点":
			
			mainIv.setImageResource(R.drawable.jd);
			
			break;
		case "商场":
			
			mainIv.setImageResource(R.drawable.sc);
			
			break;
		case "酒店":
			
			mainIv.setImageResource(R.drawable.jiudian);
			
			break;
		case "休闲":
			
			mainIv.setImageResource(R.drawable.xx);
			
			break;
			

		default:
			break;
		}
		
		
		
		return v;
	}
 
	

	/**
	 * 更新ListView
	 */
	public void notifyDateChange(ArrayList list){
		// Swaps the list reference without the constructor's null check, so passing null makes the
		// next getCount throw.
		this.list=list;
		notifyDataSetChanged();
	}
	
	
	 @Override
	    public void unregisterDataSetObserver(DataSetObserver observer) {
	      // Observable.unregisterObserver throws IllegalArgumentException on null, so a null
	      // observer is skipped quietly.
	      if (observer != null) {
	          super.unregisterDataSetObserver(observer);
	      }
	    }
	
	 
}
