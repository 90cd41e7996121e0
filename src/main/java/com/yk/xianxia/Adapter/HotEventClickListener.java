/*
 * Opens the event detail screen from the adapter's context, putting the bean's aid in the "id"
 * extra. The bean is fixed when the listener is made, so each row needs its own listener.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.EventDetailActivity;
import com.yk.xianxia.Bean.EventBean;

/**
 * 热门活动：打开活动详情
 */
class HotEventClickListener implements View.OnClickListener {
	final ScaneDetailHotEventAdapter adapter;
	final EventBean bean;

	HotEventClickListener(ScaneDetailHotEventAdapter adapter, EventBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, EventDetailActivity.class);
		intent.putExtra("id", bean.getAid());
		adapter.context.startActivity(intent);
	}
}
