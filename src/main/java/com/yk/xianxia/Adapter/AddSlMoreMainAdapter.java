/*
 * Binds a vertical list of places, each row showing the name, an order number and up to three
 * picture thumbnails. Row views are cached per position in lmap and reused on later calls, while
 * convertView is ignored. So each position keeps one view for the adapter's life, and getView
 * rebinds every field of it. Thumbnails come from an ImageLoader built with the list, and
 * setDataChanged swaps the data and redraws.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddSlMoreMainAdapter extends BaseAdapter {
	Activity conetxt;
	LayoutInflater inflater;
	ArrayList list;
	private TextView name_tv, num_tv;
	private ImageView num_iv, iv1, iv2, iv3;
	private PoiBean bean;
	private Bitmap bm;
	private ImageLoader loader;
	private List mData = null;
	/**
	 * Maps a position to its inflated row view. Entries are never removed, so after setDataChanged
	 * a position reuses the view built for its old item, and the binding below must overwrite
	 * every field.
	 */
	HashMap lmap = new HashMap();

	public AddSlMoreMainAdapter(Activity conetxt, ArrayList list, ListView lv) {
		this.conetxt = conetxt;
		inflater = LayoutInflater.from(conetxt);
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
		loader = new ImageLoader(conetxt, new AddSlMoreMainImageCallback(this, lv));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PoiBean getItem(int position) {
		return (PoiBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		bean = (PoiBean) list.get(position);
		View view = null;
		if (lmap.get(position) == null) {
			view = inflater.inflate(R.layout.addsl_more_main_adatper, null);
			lmap.put(position, view);

		} else {
			view = (View) lmap.get(position);
		}

		name_tv = (TextView) view.findViewById(R.id.addpoi_modify_rv_item_tag_name_tv);
		num_tv = (TextView) view.findViewById(R.id.addpoi_modify_rv_item_tag_num_tv);
		num_iv = (ImageView) view.findViewById(R.id.addpoi_modify_rv_item_tag_num_iv);
		iv1 = (ImageView) view.findViewById(R.id.addsl_more_first_iv);
		iv2 = (ImageView) view.findViewById(R.id.addsl_more_second_iv);
		iv3 = (ImageView) view.findViewById(R.id.addsl_more_third_iv);

		name_tv.setText(bean.getPoi_name());
		// An index of -1 marks a place with no number, so the number text is hidden.
		if (-1 == bean.getIndex()) {
			num_tv.setVisibility(View.GONE);
		} else {
			num_tv.setVisibility(View.VISIBLE);
			num_tv.setText(bean.getIndex() + "");
		}

		// The three slots follow the picture count: with two pictures the first two load and the
		// third is made invisible. INVISIBLE rather than GONE keeps each slot's space, so the
		// thumbnails stay in place.
		if (bean.getPoi_pic().size() > 0) {

			String url1 = "http://img.example" + bean.getPoi_pic().get(0);
			iv1.setVisibility(View.VISIBLE);
			iv1.setTag(url1);
			// A null bitmap leaves the placeholder image in the slot.
			bm = loader.loadBitmap(url1, 500, 500);
			if (bm != null) {
				iv1.setImageBitmap(bm);
			} else {
				iv1.setImageResource(R.drawable.user_1);
			}
		} else {
			iv1.setVisibility(View.INVISIBLE);
		}

		if (bean.getPoi_pic().size() > 1) {

			String url2 = "http://img.example" + bean.getPoi_pic().get(1);
			iv2.setVisibility(View.VISIBLE);
			iv2.setTag(url2);
			bm = loader.loadBitmap(url2, 500, 500);
			if (bm != null) {
				iv2.setImageBitmap(bm);
			} else {
				iv2.setImageResource(R.drawable.user_1);
			}

		} else {
			iv2.setVisibility(View.INVISIBLE);
		}
		if (bean.getPoi_pic().size() > 2) {
			String url3 = "http://img.example" + bean.getPoi_pic().get(2);
			iv3.setVisibility(View.VISIBLE);
			iv3.setTag(url3);
			bm = loader.loadBitmap(url3, 500, 500);
			if (bm != null) {
				iv3.setImageBitmap(bm);
			} else {
				iv3.setImageResource(R.drawable.user_1);
			}
		} else {
			iv3.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * The list replaces the data without a null check, and a null list makes getCount throw.
	 */
	public void setDataChanged(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Skips a null observer, which the base observable would reject with an exception.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	public List getmData() {
		return mData;
	}

	public void setmData(List mData) {
		this.mData = mData;
	}

}
