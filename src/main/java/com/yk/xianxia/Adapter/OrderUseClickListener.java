/*
 * Sends the verification SMS for one unused order row. The row's order id and the saved user id go
 * to SendSmsRequest. On success a toast confirms the send, and the row's use button reads "已发送"
 * and is disabled.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.TextView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MyOrderListBean;
import com.yk.xianxia.api.SendSmsRequest;
import com.yk.xianxia.api.SmsSentCallback;
import com.yk.xianxia.image.LogUtil;

/**
 * 未使用的订单点“使用”：把验证码短信发到下单手机，按钮随后变为已发送
 */
class OrderUseClickListener implements View.OnClickListener {
	final MyOrderListAdapter adapter;
	final MyOrderListBean bean;
	/**
	 * The callback changes this view directly; bean is not updated.
	 */
	final TextView useTv;

	OrderUseClickListener(MyOrderListAdapter adapter, MyOrderListBean bean, TextView useTv) {
		this.adapter = adapter;
		this.bean = bean;
		this.useTv = useTv;
	}

	@Override
	public void onClick(View v) {
		String userId = MyApplication.preferences.getString("userid", "");
		new SendSmsRequest(adapter.context).request(bean.getAid(), userId, new SmsSentCallback() {

			@Override
			public void isSuccess(boolean isSuccess) {
				if (isSuccess) {
					LogUtil.showToast(adapter.context, "短信发送成功，请查收");
					useTv.setText("已发送");
					useTv.setEnabled(false);
				}
			}
		});
	}
}
