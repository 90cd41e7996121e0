/*
 * Shows MasterGroupBean entries in a popup list. Each row's title colour, arrow and icon follow
 * the bean's checked flag. The icon is chosen by row position, not by bean content. Positions 0 to
 * 5 each have their own selected/normal pair, and every later position shares the expert pair, so
 * the list's order decides which icon appears. dataChanged swaps the list and redraws.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yk.xianxia.Bean.MasterGroupBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class MasterPopAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList list;
	/**
	 * A null list becomes an empty one, so getCount returns 0.
	 */
	public MasterPopAdapter(Context context,ArrayList list) {
		this.context = context;
		if (list != null) {
			this.list = list;
		}else {
			this.list = new ArrayList();
		}
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Stores the new list as given and notifies observers so visible rows rebind.
	 */
	public void dataChanged(ArrayList list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MasterGroupBean getItem(int position) {
		return (MasterGroupBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MasterGroupBean bean = (MasterGroupBean) list.get(position);
		MasterPopViewHolder holder;
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.master_list_pop_item, null);
			holder = new MasterPopViewHolder(this,convertView);
			convertView.setTag(holder);
		}else {
			holder = (MasterPopViewHolder) convertView.getTag();
		}
		holder.titleTv.setText(bean.getDr_group_title());
		// Both branches set the colour and the arrow visibility, so a recycled row never keeps the
		// other state. Checked rows use main_color with the arrow shown; unchecked rows use gray
		// #666666 with it hidden.
		if (bean.isChecked()) {
			holder.titleTv.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.arrowIv.setVisibility(View.VISIBLE);
		}else {
			holder.titleTv.setTextColor(Color.parseColor("#666666"));
			holder.arrowIv.setVisibility(View.GONE);
		}
		
		// For example, position 2 gets the plan icons, and position 7 falls to the default expert
		// icons.
		switch (position) {
		case 0:
			if (bean.isChecked()) {
				holder.iconIv.setImageResource(R.drawable.expanded_all_selected);
			}else {
				holder.iconIv.setImageResource(R.drawable.expanded_all_normal);
			}
			break;
		case 1:
			if (bean.isChecked()) {
				holder.iconIv.setImageResource(R.drawable.expanded_advance_selected);
			}else {
				holder.iconIv.setImageResource(R.drawable.expanded_advance_normal);
			}
			break;
		case 2:
			if (bean.isChecked()) {
				holder.iconIv.setImageResource(R.drawable.expanded_plan_selected);
			}else {
				holder.iconIv.setImageResource(R.drawable.expanded_plan_normal);
			}
			break;
		case 3:
			if (bean.isChecked()) {
				holder.iconIv.setImageResource(R.drawable.expanded_accommodation_selected);
			}else {
				holder.iconIv.setImageResource(R.drawable.expanded_accommodation_normal);
			}
			break;
		case 4:
			if (bean.isChecked()) {
				holder.iconIv.setImageResource(R.drawable.expanded_food_selected);
			}else {
				holder.iconIv.setImageResource(R.drawable.expanded_food_normal);
			}
			break;
		case 5:
			if (bean.isChecked()) {
				holder.iconIv.setImageResource(R.drawable.expanded_review_selected);
			}else {
				holder.iconIv.setImageResource(R.drawable.expanded_review_normal);
			}
			break;
			
		default:
			if (bean.isChecked()) {
				holder.iconIv.setImageResource(R.drawable.expanded_expert_selected);
			}else {
				holder.iconIv.setImageResource(R.drawable.expanded_expert_normal);
			}
			break;
		}
		// Logs each row's position and checked flag on every bind.
		LogUtil.log(position+"", bean.isChecked()+"");
		return convertView;
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed to BaseAdapter.
		if (observer!=null) {
			super.unregisterDataSetObserver(observer);
		}
		
	}

}
