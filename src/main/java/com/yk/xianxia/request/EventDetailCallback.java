/*
 * Receives the outcome of an EventDetailRequest together with the parsed event details.
 */
package com.yk.xianxia.request;

import com.yk.xianxia.Bean.EventDetailBean;

/**
 * 活动详情请求的回调
 */
public interface EventDetailCallback {
	void isSuccess(boolean isSuccess, EventDetailBean eventDetailBean);
}
