package com.yk.xianxia.api;

import java.util.ArrayList;

/**
 * 订单列表的回调。The list (MyOrderListBean) is never null: a failed request gives an empty one.
 */
public interface OrderListCallback {
	void isSuccess(boolean isSuccess, ArrayList orderList);
}
