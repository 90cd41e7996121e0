/*
 * On click, sends an SMS request for the order's aid and the saved user id, and shows a toast only
 * when the callback reports success.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.view.View;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MyOrderListBean;
import com.yk.xianxia.api.SendSmsRequest;
import com.yk.xianxia.api.SmsSentCallback;
import com.yk.xianxia.image.LogUtil;

/**
 * 我的报名：把报名信息短信重发到报名手机
 */
class JoinListSendMsgClickListener implements View.OnClickListener {
	final MyJoinListAdapter adapter;
	final MyOrderListBean bean;

	JoinListSendMsgClickListener(MyJoinListAdapter adapter, MyOrderListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// When no user id is saved, an empty string is sent.
		String userId = MyApplication.preferences.getString("userid", "");
		// The adapter's context is cast to Activity, so the adapter must be built with one.
		new SendSmsRequest((Activity) adapter.context).request(bean.getAid(), userId,
				new SmsSentCallback() {

					@Override
					public void isSuccess(boolean isSuccess) {
						// A failed send shows nothing.
						if (isSuccess) {
							LogUtil.showToast(adapter.context, "短信发送成功，请查收");
						}
					}
				});
	}
}
