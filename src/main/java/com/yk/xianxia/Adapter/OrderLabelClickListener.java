package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Bean.LabelBean;

/**
 * Toggles one sort order of OrderListAdapter. Clicking the checked order clears it, and clicking
 * another moves the check to it, so at most one order stays checked.
 */
class OrderLabelClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final int position;

	OrderLabelClickListener(OrderListAdapter orderListAdapter, int position) {
		adapter = orderListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < adapter.list.size(); i++) {
			LabelBean bean = (LabelBean) adapter.list.get(i);
			if (i == position) {
				bean.setChecked(!bean.isChecked());
			} else {
				bean.setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
