/*
 * Backs a ViewPager banner with one item view per drawable resource id in the given list, all
 * inflated in the constructor and reused afterwards. instantiateItem puts the image for position i
 * on its view and adds that view to the pager, returning the view itself as the page key;
 * destroyItem removes the same view, and isViewFromObject matches pages by identity.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * banner的适配器
 *
 */
public class BannerPagerAdapter extends PagerAdapter  {
	private int count;
	private Context context;
	private ArrayList<Integer> items;
	private ArrayList<View> views = new ArrayList<View>();
	private LayoutInflater inflater;

	/**
	 * A null list is replaced by an empty one, so getCount returns 0, no views are inflated and no
	 * click listener is attached.
	 */
	public BannerPagerAdapter(Context context, ArrayList<Integer> paramArrayList) {
		this.count = this.count;
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (paramArrayList != null) {
			this.items = paramArrayList;
		} else {
			this.items = new ArrayList<Integer>();
		}
		for (int i = 0; i < items.size(); i++) {
			views.add(inflater.inflate(R.layout.ui_home_banner_item, null));
		}
		// The third view, when there are at least three images, gets the click listener.
		if (views.size() > 2) {
			View view = views.get(2);// 第三页点击进入城市选择
			view.setOnClickListener(new CitySelectListener(this, context));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup vg, int i) {
		// Position i indexes both views and items, which the constructor keeps the same length;
		// the image is set again each time the page is instantiated.
		View view = views.get(i);
		ImageView iv = (ImageView) view.findViewById(R.id.image);
		iv.setImageResource(items.get(i));
		ViewPager pager = (ViewPager) vg ;
		pager.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup vg, int i, Object obj) {
		((ViewPager) vg).removeView(views.get(i));
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

}
