package com.yk.xianxia.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentListAdapter(FragmentManager paramae, ArrayList<Fragment> fragments) {
		super(paramae);
		this.fragments = fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}
	
	/**
	 * 
	 * @param mFragments
	 * 修改Fragment的集合 刷新适配器
	 */
	public void setFragments(ArrayList<Fragment> mFragments) {
		// The list is held by reference, not copied. notifyDataSetChanged() runs only after the swap.
		this.fragments = mFragments;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.fragments.size();
	}

}
