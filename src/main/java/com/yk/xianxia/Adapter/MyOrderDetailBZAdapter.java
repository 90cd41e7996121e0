/*
 * Backs a list of order remarks: each list entry is cast to String and shown in its own row, and
 * the position serves as the item id.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * 订单详情的备注，每行一条备注文字
 */
public class MyOrderDetailBZAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList list;

	/**
	 * A null list is replaced by an empty one, so getCount() returns 0.
	 */
	public MyOrderDetailBZAdapter(Context context, ArrayList remarklist) {
		this.inflater = LayoutInflater.from(context);
		if (remarklist != null) {
			this.list = remarklist;
		} else {
			list = new ArrayList<String>();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		// getView reads through this method, so an entry that is not a String fails here with a
		// ClassCastException.
		return (String) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated without a parent, so the root layout's own layout parameters are not
		// applied.
		View v = inflater.inflate(R.layout.myorder_detail_bz_item, null);
		TextView remarkTv = (TextView) v.findViewById(R.id.myorder_detail_bz_item_tv);
		remarkTv.setText(getItem(position));
		return v;
	}

	/**
	 * Null observers are dropped here, because the base observable rejects a null observer with an
	 * exception.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
