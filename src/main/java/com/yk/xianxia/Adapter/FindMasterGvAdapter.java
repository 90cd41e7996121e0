/*
 * Feeds a GridView with MasterBean entries, each cell showing a user's head image, name and group
 * title. A click opens StarsDetailActivity with the user id, the whole list and the tapped index.
 * Position 0 reuses the cell built on its first call, kept in firstView, while every other
 * position inflates a new findmaster_item. Cell width is derived from the window width held in
 * MyApplication, and images load through Universal Image Loader with one shared set of display
 * options.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.Activity.StarsDetailActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MasterBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.Utils.ImageDataLoader;

import java.util.ArrayList;

public class FindMasterGvAdapter extends BaseAdapter {
	Context context;
	ArrayList list;
	LayoutInflater inflater;
	private Bitmap bm;
	boolean hasFirstLoaded = false;
	private View firstView = null;	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private ImageDataLoader loader;
	private ViewGroup.LayoutParams lp;
	public FindMasterGvAdapter(Context context, final ArrayList list, final GridView gv) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (list != null){
            this.list = list;
        }else {
            // A null list becomes an empty one, so getCount returns 0.
            this.list = new ArrayList<MasterBean>();
        }
		// The callback looks for the cell in gv whose tag equals the entry at requestCode. It
		// reads the list passed to the constructor, not one swapped in later.
		loader = new ImageDataLoader(context,new ImageDataLoader.ImageCallBack() {
			
			@Override
			public void setImage(Bitmap bitmap, int requestCode) {
				ImageView iv = (ImageView) gv.findViewWithTag(list.get(requestCode));
				if (bitmap != null && iv != null) {
					iv.setImageBitmap(bitmap);
				}else {
					iv.setImageResource(R.drawable.ic_launcher);
				}
			}
		});
		// The same default drawable covers loading, an empty URI and failure. Bitmaps are cached
		// in memory and on disk, decoded as RGB_565, stretched to the view, and the view is reset
		// before each load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.choujiang_default)
				.showImageForEmptyUri(R.drawable.choujiang_default).showImageOnFail(R.drawable.choujiang_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MasterBean getItem(int i) {
		return (MasterBean) list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// The remembered first cell is reused for position 0, and its image, width and both texts
		// are refreshed from the current list each time.
		if (i == 0 && hasFirstLoaded) {
			view = firstView;
			// The head image value is used as the URI directly, with no prefix added.
			String str = ((MasterBean) list.get(i)).getUser_head_img();
			ImageView iv = (ImageView) view.findViewById(R.id.findmaster_item_iv);
			TextView tv = (TextView) view.findViewById(R.id.findmaster_item_name);
			TextView tv2 = (TextView) view.findViewById(R.id.label_item_tv);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.findmaster_item_rl);
			iv.setTag(str);
			imageLoader.displayImage(str, iv, options);
			lp = rl.getLayoutParams();
			// Three cells share the width left after a 120 dp margin. With a window width of 720
			// and 240 pixels from dpToPx(context, 120), each RelativeLayout is (720 - 240) / 3 =
			// 160 pixels wide; height stays as the layout defines it.
			lp.width = (MyApplication.windowWidth - BitmapUtils.dpToPx(context, 120)) / 3;
			rl.setLayoutParams(lp);
			tv.setText(((MasterBean) list.get(i)).getUser_name());
			tv2.setText(((MasterBean) list.get(i)).getDr_group_title());
		} else {
			view = inflater.inflate(R.layout.findmaster_item, null);
			String str = ((MasterBean) list.get(i)).getUser_head_img();
			ImageView iv = (ImageView) view.findViewById(R.id.findmaster_item_iv);
			TextView tv = (TextView) view.findViewById(R.id.findmaster_item_name);
			TextView tv2 = (TextView) view.findViewById(R.id.label_item_tv);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.findmaster_item_rl);
			imageLoader.displayImage(str, iv, options);
			lp = rl.getLayoutParams();
			lp.width = (MyApplication.windowWidth - BitmapUtils.dpToPx(context, 120)) / 3;
			rl.setLayoutParams(lp);
			tv.setText(((MasterBean) list.get(i)).getUser_name());
			tv2.setText(((MasterBean) list.get(i)).getDr_group_title());
			// The first inflated cell for position 0 is remembered together with the click
			// listener set below, which keeps working when the cell is reused.
			if (i == 0) {
				hasFirstLoaded = true;
				firstView=view;
			}
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, StarsDetailActivity.class);
					// The listener captures position i and reads the list field at click time, so
					// after notifyDateChange it sends the user id and list now at that index.
					intent.putExtra("userID", ((MasterBean) list.get(i)).getUser_id());
					intent.putExtra("arraylist", list);
					intent.putExtra("current_id", i);
					context.startActivity(intent);
				}
			});
		}
		
		return view;
	}

	/**
	 * Swaps the backing list and redraws. hasFirstLoaded is not reset, so position 0 keeps its
	 * cached cell and refills it from the new list.
	 */
	public void notifyDateChange(ArrayList list){
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * A null observer is ignored; only non-null ones reach BaseAdapter.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (null != observer) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
