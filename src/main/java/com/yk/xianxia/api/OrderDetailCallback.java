/*
 * Reports whether the order detail load succeeded, with the bean or null.
 */
package com.yk.xianxia.api;

import com.yk.xianxia.Bean.OrderDetailBean;

/**
 * 订单详情的回调
 */
public interface OrderDetailCallback {
	void isSuccess(boolean isSuccess, OrderDetailBean orderDetailBean);
}
