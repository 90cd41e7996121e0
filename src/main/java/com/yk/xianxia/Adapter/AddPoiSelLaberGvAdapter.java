package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.graphics.Color;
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
	Activity context;
	LayoutInflater inflater;
	ArrayList list;

	public AddPoiSelLaberGvAdapter(Activity context, ArrayList list) {
		this.context = context;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddPoiLabelBean bean = (AddPoiLabelBean) list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_poi_sel_label_gv_item, null);
		}
		TextView labelTv = (TextView) convertView.findViewById(R.id.poi_label_item_tv);
		labelTv.setText(bean.getDic_poi_label());
		if (bean.isIscheck()) {
			labelTv.setBackgroundColor(context.getResources().getColor(R.color.login_green));
			labelTv.setTextColor(Color.parseColor("#ffffff"));
		} else {
			labelTv.setBackgroundColor(Color.parseColor("#ffffff"));
			labelTv.setTextColor(Color.parseColor("#666666"));
		}
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
