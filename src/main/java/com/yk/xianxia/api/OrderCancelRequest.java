package com.yk.xianxia.api;

import android.app.Activity;

import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 取消待付款的订单
 * URL:/yk/v1/order/cancelorder.do
 * The answer is a bare flag, as for a resent SMS, so SendSmsTask reads it.
 */
public class OrderCancelRequest extends SendSmsRequest {

	public OrderCancelRequest(Activity activity) {
		super(activity);
	}

	public void cancel(String orderId, String userId, ResultCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/order/cancelorder.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ord_id", orderId));
		params.add(new BasicNameValuePair("user_id", userId));
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		new SendSmsTask(this).execute();
	}
}
