/*
 * Feeds a GridView with HomeBannerBean entries, each cell showing a square image loaded through
 * Universal Image Loader and a title, and opening FindHotLabelActivity with the whole list and the
 * tapped index on click. getView inflates a new cell for every position except 0. The first cell
 * built for position 0 is kept in firstView and handed back on later calls, where its image, size
 * and text are set again from the current list. notifyDateChange swaps in another list and asks
 * the grid to redraw.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.Activity.FindHotLabelActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeBannerBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.Utils.ImageDataLoader;

import java.util.ArrayList;

public class FindHotLabelGvAdapter extends BaseAdapter {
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
	/**
	 * The gv argument is used only by the ImageDataLoader callback, which finds a cell by tag. The
	 * list that callback reads is the constructor argument, not a list set later through
	 * notifyDateChange.
	 */
	public FindHotLabelGvAdapter(Context context, final ArrayList list, final GridView gv) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (list != null){
            this.list = list;
        }else {
            this.list = new ArrayList();
        }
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
		// The same default drawable is shown while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk, decoded as RGB_565 and stretched to the view
		// size, and the view is cleared before each load.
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
	public HomeBannerBean getItem(int i) {
		return (HomeBannerBean) list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// Position 0 reuses the cell built on its first call instead of inflating again; neither
		// branch uses the recycled view passed in.
		if (i == 0 && hasFirstLoaded) {
			view = firstView;
			String str = "http://img.photos.example"+((HomeBannerBean) list.get(i)).getImgurl();
			ImageView iv = (ImageView) view.findViewById(R.id.findhotlabel_gv_item_iv);
			TextView tv = (TextView) view.findViewById(R.id.item_tag_tv);
			iv.setTag(str);
			imageLoader.displayImage(str, iv, options);
			lp = iv.getLayoutParams();
			// The square side is a quarter of the window width after a margin. With a window width
			// of 720 and 100 pixels from dpToPx(context, 50), (720 - 100) / 4 = 155 pixels for
			// both height and width.
			lp.height = (MyApplication.windowWidth - BitmapUtils.dpToPx(context, 50)) / 4;
			lp.width = lp.height;
			iv.setLayoutParams(lp);
			tv.setText(((HomeBannerBean) list.get(i)).getMainTitle());
		} else {
			view = inflater.inflate(R.layout.findhotlabel_gv_item, null);
			String str = "http://img.photos.example"+((HomeBannerBean) list.get(i)).getImgurl();
			ImageView iv = (ImageView) view.findViewById(R.id.findhotlabel_gv_item_iv);
			TextView tv = (TextView) view.findViewById(R.id.item_tag_tv);
			imageLoader.displayImage(str, iv, options);
			lp = iv.getLayoutParams();
			lp.height = (MyApplication.windowWidth - BitmapUtils.dpToPx(context, 50)) / 4;
			lp.width = lp.height;
			iv.setLayoutParams(lp);
			tv.setText(((HomeBannerBean) list.get(i)).getMainTitle());
			// Only the cell for position 0 is remembered, and the click listener set below stays
			// on it when the cached branch hands it back.
			if (i == 0) {
				hasFirstLoaded = true;
				firstView=view;
			}
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FindHotLabelActivity.class);
					// The listener captures position i and reads the list field at click time, so
					// after notifyDateChange it sends the new list. Putting an ArrayList as an
					// extra needs its elements to be serializable for the intent to be delivered.
					intent.putExtra("entries", list);
					intent.putExtra("current_id", i);
					context.startActivity(intent);
				}
			});
		}
		
		return view;
	}

	/**
	 * Replaces the backing list and tells observers to redraw; hasFirstLoaded stays true, so the
	 * cached cell is refilled from the new list.
	 */
	public void notifyDateChange(ArrayList list){
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * A null observer is ignored; only non-null ones are passed to BaseAdapter.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (null != observer) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
