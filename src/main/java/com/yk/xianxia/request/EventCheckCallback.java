/*
 * Called by EventCheckTask; productList is null whenever isSuccess is false.
 */
package com.yk.xianxia.request;

import java.util.ArrayList;

/**
 * 报名检查的回调，成功时带回活动的套餐列表（EventProductBean）
 */
public interface EventCheckCallback {
	void isSuccess(boolean isSuccess, ArrayList productList);
}
