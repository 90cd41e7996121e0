/*
 * Called by SmsCodeTask when an SMS code request finishes, whether it succeeds or fails.
 */
package com.yk.xianxia.net;

/**
 * 短信验证码发送的回调：成功时带回短信id，info 为服务器的说明
 */
public interface SmsCodeListener {
	void isSuccess(boolean isSuccess, String msgId, String info);
}
