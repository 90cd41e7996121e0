/*
 * When a finger lifts off a grid picture, opens the full-size viewer PictureViewFra. It passes
 * every picture of SceneDetailAdapter's list as a full address, plus the tapped index so the
 * viewer starts at that picture.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.yk.xianxia.TheThird.GigPicView.PictureViewFra;
import com.yk.xianxia.image.LogUtil;

/**
 * 点击图片打开大图浏览
 * 
 */
class SceneGvPictureTouchListener implements View.OnTouchListener {
	final SceneDetailGvAdapter adapter;
	final int position;

	SceneGvPictureTouchListener(SceneDetailGvAdapter sceneDetailGvAdapter,
			int position) {
		this.adapter = sceneDetailGvAdapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			LogUtil.log("点击", "" + position);
			// With an empty list nothing opens, but the event is still consumed below.
			if (adapter.list.size() > 0) {
				adapter.bigIvList.clear();
				// addAll first gives bigIvList the same size as list, so set(i) can replace entry
				// i with the fixed host prefix followed by list entry i. For example, entry
				// "a.jpg" becomes the prefix plus "a.jpg".
				adapter.bigIvList.addAll(adapter.list);
				for (int i = 0; i < adapter.bigIvList.size(); i++) {
					String url = "http://img.example"
							+ adapter.list.get(i);
					adapter.bigIvList.set(i, url);
				}
				Intent intent = new Intent(adapter.context, PictureViewFra.class);
				intent.putExtra("ImgList", adapter.bigIvList);
				intent.putExtra("position", position);
				adapter.context.startActivity(intent);
			}
			break;
		}
		}
		// Returning true consumes every touch event, including those with no action, so no click
		// listener on this view runs.
		return true;
	};

};
