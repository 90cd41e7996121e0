/*
 * Starts payment for one unpaid order row through two chained requests. EventOrderSubmitter.pay
 * returns the payment parameters, then OrderDetailRequest fetches the order's details. Only when
 * both report success does EventOrderPayActivity open, with the two beans as the extras "bean" and
 * "orderbean". A failure at either step ends the chain with no action.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.EventOrderPayActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MyOrderListBean;
import com.yk.xianxia.Bean.OrderDetailBean;
import com.yk.xianxia.Bean.OrderPayBean;
import com.yk.xianxia.api.OrderDetailCallback;
import com.yk.xianxia.api.OrderDetailRequest;
import com.yk.xianxia.net.EventOrderSubmitter;
import com.yk.xianxia.net.OrderPayCallback;

/**
 * 待付款的订单去付款：取支付参数和订单详情，再打开支付页
 */
class OrderPayClickListener implements View.OnClickListener {
	final MyOrderListAdapter adapter;
	final MyOrderListBean bean;

	OrderPayClickListener(MyOrderListAdapter adapter, MyOrderListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		String userId = MyApplication.preferences.getString("userid", "");
		new EventOrderSubmitter(adapter.context).pay(bean.getAid(), userId, new OrderPayCallback() {

			@Override
			public void isSuccess(boolean isSuccess, final OrderPayBean payBean, String orderId) {
				if (isSuccess) {
					new OrderDetailRequest(adapter.context).request(bean.getAid(),
							new OrderDetailCallback() {

								@Override
								public void isSuccess(boolean isSuccess, OrderDetailBean orderDetailBean) {
									if (isSuccess) {
										Intent intent = new Intent(adapter.context,
												EventOrderPayActivity.class);
										// OrderPayBean travels as a Serializable extra.
										intent.putExtra("bean", payBean);
										intent.putExtra("orderbean", orderDetailBean);
										adapter.context.startActivity(intent);
									}
								}
							});
				}
			}
		});
	}
}
