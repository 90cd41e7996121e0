package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.yk.xianxia.Activity.MapLineActivity;
import com.yk.xianxia.image.LogUtil;

/**
 * 事件监听器
 * 
 */
class MapLineTouchListener implements View.OnTouchListener {

	final SceneDetailAdapter adapter;
	final int position;

	MapLineTouchListener(SceneDetailAdapter sceneDetailAdapter, int position) {
		this.adapter = sceneDetailAdapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LogUtil.log("点击title", event.getAction() + "");

		// Opens MapLineActivity on ACTION_UP with the whole list and this row's position.
		// adapter.list must be a type putExtra accepts. Returning true consumes all events.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			Intent intent = new Intent(adapter.conetxt, MapLineActivity.class);
			intent.putExtra("list", adapter.list);
			intent.putExtra("position", position);
			adapter.conetxt.startActivity(intent);
			break;
		}
		return true;
	};
};
