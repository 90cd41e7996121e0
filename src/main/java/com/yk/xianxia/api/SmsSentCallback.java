package com.yk.xianxia.api;

/**
 * 订单短信重发的回调
 */
public interface SmsSentCallback extends ResultCallback {
}
