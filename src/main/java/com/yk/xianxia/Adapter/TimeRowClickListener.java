/*
 * Sets adapter.context.position to this row's index and only then calls showpop, so that field
 * already holds the tapped row when the popup opens.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

/**
 * 选择该套餐的场次：弹出场次滚轮
 */
class TimeRowClickListener implements View.OnClickListener {
	final EventinfoTimeMoreAdapter adapter;
	final int position;

	TimeRowClickListener(EventinfoTimeMoreAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.context.position = position;
		adapter.context.showpop();
	}
}
