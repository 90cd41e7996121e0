package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.Bean.CityBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * City list of the city chooser: each row shows the city's name and a tick when it is the checked
 * one. The item id is the position, which the screen uses as the index into its list.
 */
public class CityListAdapter extends BaseAdapter {
	Activity context;
	LayoutInflater inflater;
	ArrayList list;

	public CityListAdapter(Activity context, ArrayList list) {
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
	public CityBean getItem(int position) {
		return (CityBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		CityBean bean = (CityBean) list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, null);
			holder = new CityViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.city_item_name_tv);
			holder.iconView = (ImageView) convertView.findViewById(R.id.city_item_check_iv);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.nameView.setText(bean.getContent());
		holder.iconView.setVisibility(bean.isCheck() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
