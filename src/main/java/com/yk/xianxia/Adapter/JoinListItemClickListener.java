/*
 * Opens the event detail screen from the adapter's context, putting the order bean's act_id in the
 * "id" extra. The bean is fixed when the listener is made, so each row needs its own listener.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.EventDetailActivity;
import com.yk.xianxia.Bean.MyOrderListBean;

/**
 * 我的报名：点击打开所报名的活动
 */
class JoinListItemClickListener implements View.OnClickListener {
	final MyJoinListAdapter adapter;
	final MyOrderListBean bean;

	JoinListItemClickListener(MyJoinListAdapter adapter, MyOrderListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, EventDetailActivity.class);
		intent.putExtra("id", bean.getAct_id());
		adapter.context.startActivity(intent);
	}
}
