/*
 * Backs a list of map search results, casting each list entry to PoiInfo and putting its name and
 * address into a row. Rows are reused through their view tag. notifyDateChange swaps in a new list
 * and redraws.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * Places found by the map search, each row showing the place's name and address. The item id is
 * the position, which the screen uses to pick the place.
 */
public class AddPoiSelAdressAdapter extends BaseAdapter {
	Activity context;
	LayoutInflater inflater;
	ArrayList list;

	public AddPoiSelAdressAdapter(Activity context, ArrayList list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 rather than throwing.
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PoiInfo getItem(int position) {
		return (PoiInfo) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddPoiAddressViewHolder holder;
		PoiInfo info = (PoiInfo) list.get(position);
		// Only a new row is inflated and given a holder; a recycled row already carries its holder
		// in its tag, so the view lookups are skipped.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_poi_sel_adress_item, null);
			holder = new AddPoiAddressViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AddPoiAddressViewHolder) convertView.getTag();
		}
		holder.nameView.setText(info.name);
		holder.addressView.setText(info.address);
		return convertView;
	}

	/**
	 * Replaces the list reference rather than copying its entries, then redraws every row.
	 */
	public void notifyDateChange(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
