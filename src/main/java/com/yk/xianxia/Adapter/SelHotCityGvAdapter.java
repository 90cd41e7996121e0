/*
 * Backs a grid of CityBean items. getView reuses the row view when one is offered, writes the
 * city's content text and passes the bean's isCheck to AddSlTwoTagAdapter.showChecked for the
 * colours. The checked look comes only from each bean's flag, and notifyDateChange swaps in a new
 * list and redraws.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.xianxia.Bean.CityBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * Hot-city grid of the city chooser; the checked city shows white text on green, the others grey
 * text on white. The item id is the position.
 */
public class SelHotCityGvAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList list;

	public SelHotCityGvAdapter(Activity context, ArrayList list) {
		inflater = LayoutInflater.from(context);
		if (list != null) {
			this.list = list;
		} else {
			// An empty list keeps getCount at zero instead of failing on null.
			this.list = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CityBean getItem(int position) {
		return (CityBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityBean bean = (CityBean) list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sel_hot_city_gv_item, null);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.hot_city_item_tv);
		nameTv.setText(bean.getContent());
		AddSlTwoTagAdapter.showChecked(nameTv, bean.isCheck());
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
