/*
 * Holds one adapter and one bean; the bean is changed in place, so the adapter's redraw and the
 * screen's setPrice both read the new count.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Bean.EventProductBean;

/**
 * 套餐数量 +1，并刷新总价
 */
class AddClickListener implements View.OnClickListener {
	final EventinfoTimeMoreAdapter adapter;
	final EventProductBean bean;

	AddClickListener(EventinfoTimeMoreAdapter adapter, EventProductBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		bean.setNum(bean.getNum() + 1);
		adapter.notifyDataSetChanged();
		adapter.context.setPrice();
	}
}
