/*
 * Feeds a photo grid for a place being added or edited. Each cell shows a picked or downloaded
 * picture with a delete mark, and while there are fewer than nine pictures one extra trailing cell
 * shows the add-picture icon. getCount and getItem reserve that extra slot. getView inflates a
 * fresh cell on every call and makes it square, a third of the window width less margins. Pictures
 * not yet held as a bitmap are fetched through an ImageLoader built with the grid, and
 * notifyDateChange swaps the list and redraws.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.PoiPicBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

public class AddPoiGvAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private PoiPicBean bean;
	ArrayList list;
	private Bitmap bitmap;
	private ImageView main_iv, del_iv;
	private RelativeLayout mainRl;
	private Bitmap bm;
	private ViewGroup.LayoutParams lp;
	private ImageLoader loader;

	public AddPoiGvAdapter(Context context, ArrayList list, GridView gv) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
		loader = new ImageLoader(context, new GridImageCallback(this, gv));
	}

	// 图片不足9张时末尾多出一个添加图片的格子
	@Override
	public int getCount() {
		// Nine or more pictures give no add cell. For example, 3 pictures give 4 cells, with
		// position 3 as the add cell, while 9 pictures give exactly 9 cells.
		return list.size() > 8 ? list.size() : list.size() + 1;
	}

	@Override
	public PoiPicBean getItem(int position) {
		return list.size() > 8 ? (PoiPicBean) list.get(position) : position == list.size() ? null
				: (PoiPicBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only the add cell reaches this branch, because position can equal the size only when the
		// extra slot exists.
		if (position == list.size()) {
			bean = null;
		} else {
			bean = (PoiPicBean) list.get(position);
		}
		view = inflater.inflate(R.layout.dragadapterlayout, null);
		main_iv = (ImageView) view.findViewById(R.id.addpoi_modify_rv_item_iv);
		del_iv = (ImageView) view.findViewById(R.id.dragadapter_delete);
		mainRl = (RelativeLayout) view.findViewById(R.id.dragadapter_rl2);
		if (bean != null) {
			del_iv.setVisibility(View.VISIBLE);

			// A bitmap already on the bean is shown directly. Otherwise the picture path is
			// appended to the image host and fetched, and a null result shows the placeholder.
			if (bean.getBm() != null) {
				main_iv.setImageBitmap(bean.getBm());
			} else {
				String url = "http://img.example" + bean.getPictureUrl();
				main_iv.setTag(url);
				bm = loader.loadBitmap(url, 500, 500);
				if (bm != null) {
					main_iv.setImageBitmap(bm);
				} else {
					main_iv.setImageResource(R.drawable.user_1);
				}
			}
		} else {
			main_iv.setImageResource(R.drawable.lm_addpic);
			del_iv.setVisibility(View.GONE);

		}
		lp = mainRl.getLayoutParams();
		// Example: a window width of 1080 gives (1080 - 120) / 3 = 320 for both sides of the cell.
		lp.height = (MyApplication.windowWidth - 120) / 3;
		lp.width = (MyApplication.windowWidth - 120) / 3;
		mainRl.setLayoutParams(lp);
		return view;
	}

	/**
	 * The new list replaces the old one without a null check, so it must not be null, or getCount
	 * throws.
	 */
	public void notifyDateChange(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// The base observable rejects a null observer with an exception, so a null is ignored
		// here.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
