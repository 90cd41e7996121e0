/*
 * On each click, flips the checked flag of the row at a fixed position in SceneDetailAdapter2's
 * list and redraws the list. The position is captured when the listener is made, so it must still
 * index that list when the click comes.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

/**
 * 事件监听器
 * 
 */
class PoiClickListener implements View.OnClickListener {

	final SceneDetailAdapter2 adapter;
	final int position;

	PoiClickListener(SceneDetailAdapter2 sceneDetailAdapter, int position) {
		this.adapter = sceneDetailAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.list.get(position).isChecked()) {
			adapter.list.get(position).setChecked(false);
		} else {
			adapter.list.get(position).setChecked(true);
		}
		adapter.notifyDataSetChanged();
	}
}
