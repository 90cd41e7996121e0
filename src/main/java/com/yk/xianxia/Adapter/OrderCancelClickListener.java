/*
 * Cancels one unpaid order row. The row's order id and the saved user id go to OrderCancelRequest,
 * and only when it reports success is that row marked "-100" and the list redrawn.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MyOrderListBean;
import com.yk.xianxia.api.OrderCancelRequest;
import com.yk.xianxia.api.ResultCallback;

/**
 * 取消待付款的订单，成功后该行显示为已取消
 */
class OrderCancelClickListener implements View.OnClickListener {
	final MyOrderListAdapter adapter;
	final MyOrderListBean bean;
	/**
	 * Index into adapter.list; the success callback changes the item found at this index, not
	 * bean.
	 */
	final int position;

	OrderCancelClickListener(MyOrderListAdapter adapter, MyOrderListBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String userId = MyApplication.preferences.getString("userid", "");
		new OrderCancelRequest(adapter.context).cancel(bean.getAid(), userId, new ResultCallback() {

			@Override
			public void isSuccess(boolean isSuccess) {
				if (isSuccess) {
					((MyOrderListBean) adapter.list.get(position)).setOrd_status("-100");
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
