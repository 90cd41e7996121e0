package com.yk.xianxia.api;

import android.app.Activity;

/**
 * 取消待付款的订单
 * URL:/yk/v1/order/cancelorder.do
 * The answer is a bare flag, as for a resent SMS, so it is sent the same way.
 */
public class OrderCancelRequest extends SendSmsRequest {

	public OrderCancelRequest(Activity activity) {
		super(activity);
	}

	public void cancel(String orderId, String userId, ResultCallback callback) {
		send("http://api.example//yk/v1/order/cancelorder.do", orderId, userId, callback);
	}
}
