package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * One profile-tag grid of the user info screen; checked tags show white text on green, the others
 * grey text on white. Taps are left to the grid's item click listener; the item id is the
 * position.
 */
public class SetUserInfoAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList list;

	public SetUserInfoAdapter(Activity context, ArrayList list) {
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
	public LabelBean getItem(int position) {
		return (LabelBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetUserInfoHolder holder;
		LabelBean bean = (LabelBean) list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.set_user_info_gv_item, null);
			holder = new SetUserInfoHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.user_info_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (SetUserInfoHolder) convertView.getTag();
		}
		holder.label.setText(bean.getSl_label());
		AddSlTwoTagAdapter.showChecked(holder.label, bean.isChecked());
		return convertView;
	}

	public void notifyDateChange(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
