/*
 * Single-method callback that OrderSubmitTask calls when an order or payment request ends.
 */
package com.yk.xianxia.net;

import com.yk.xianxia.Bean.OrderPayBean;

/**
 * 下单的回调：成功时带回支付宝下单参数和订单id
 */
public interface OrderPayCallback {
	void isSuccess(boolean isSuccess, OrderPayBean orderPayBean, String orderId);
}
