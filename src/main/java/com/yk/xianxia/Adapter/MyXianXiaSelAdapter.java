package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * One single-choice label grid of the filter popup (who, time, what, level or order). A checked
 * label shows white text on green, the others grey text on white. A tap goes through
 * LabelClickListener, which keeps the position in MyXianXiaActivity's sel* fields.
 */
public class MyXianXiaSelAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	ArrayList<LabelBean> list;

	public MyXianXiaSelAdapter(Context context, ArrayList<LabelBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LabelBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder;
		LabelBean bean = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myxianxia_sel_item, null);
			holder = new LabelViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.myxianxia_sel_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (LabelViewHolder) convertView.getTag();
		}
		holder.label.setText(bean.getSl_label());
		AddSlTwoTagAdapter.showChecked(holder.label, bean.isChecked());
		convertView.setOnClickListener(new LabelClickListener(this, bean, position));
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// DataSetObservable throws on a null observer.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
