package com.yk.xianxia.Adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 事件监听器
 * 
 */
class PoiTouchListener implements View.OnTouchListener {

	final SceneDetailAdapter adapter;
	final int position;

	PoiTouchListener(SceneDetailAdapter sceneDetailAdapter, int position) {
		this.adapter = sceneDetailAdapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_UP flips the row's checked state. Returning true consumes every event, so
		// no click listener on v fires.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			if (adapter.list.get(position).isChecked()) {
				adapter.list.get(position).setChecked(false);
			} else {
				adapter.list.get(position).setChecked(true);
			}
			adapter.notifyDataSetChanged();
			break;
		}
		}
		return true;
	};
};
