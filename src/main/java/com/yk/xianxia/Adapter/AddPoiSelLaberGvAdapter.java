package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.xianxia.Bean.AddPoiLabelBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * Label grid, four to a line; checked labels show white text on green, the others grey text on
 * white. Taps are left to the grid's item click listener; the item id is the position.
 */
public class AddPoiSelLaberGvAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList list;

	public AddPoiSelLaberGvAdapter(Activity context, ArrayList list) {
		inflater = LayoutInflater.from(context);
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
	public AddPoiLabelBean getItem(int position) {
		return (AddPoiLabelBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddPoiLabelBean bean = (AddPoiLabelBean) list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_poi_sel_label_gv_item, null);
		}
		TextView labelTv = (TextView) convertView.findViewById(R.id.poi_label_item_tv);
		labelTv.setText(bean.getDic_poi_label());
		AddSlTwoTagAdapter.showChecked(labelTv, bean.isIscheck());
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
