package com.yk.xianxia.Adapter;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.ao;

import java.util.ArrayList;

public class FragmentListAdapter extends ao {
	private ArrayList<Fragment> fragments;

	public FragmentListAdapter(ae paramae, ArrayList<Fragment> fragments) {
		super(paramae);
		this.fragments = fragments;
	}

	@Override
	public int a(Object object) {
		return -2;
	}

	@Override
	public Fragment a(int i) {
		return fragments.get(i);
	}
	
	/**
	 * 
	 * @param mFragments
	 * 修改Fragment的集合 刷新适配器
	 */
	public void setFragments(ArrayList<Fragment> mFragments) {
		// The list is held by reference, not copied. c() runs only after the swap.
		this.fragments = mFragments;
		c();
	}
	
	@Override
	public int b() {
		return this.fragments.size();
	}

	/**
	 * Null observers are ignored rather than passed on.
	 */
	@Override
	public void b(DataSetObserver observer) {
		if (observer != null)
			super.b(observer);
	}
}
