/*
 * Builds the signed POST parameters asking the server to create a prepay order for one order id,
 * shows a loading dialog and starts PrepayTask. That task reads these package-visible fields and
 * answers through the callback. One request object holds the state of one call.
 */
package com.yk.xianxia.request;

import android.app.Activity;
import android.app.Dialog;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 微信支付：服务器为订单生成预支付交易单
 * URL:/yk/v1/order/wxprepay.do
 */
public class PrepayRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	PayReqCallback callback;

	public PrepayRequest(Activity activity) {
		this.activity = activity;
	}

	public void send(String orderId, String networkType, PayReqCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/order/wxprepay.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ord_id", orderId));
		params.add(new BasicNameValuePair("network_type", networkType));
		// addSign returns the list that is actually sent, so params is replaced by it after both
		// fields are added.
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		// The dialog is shown before the task starts, and PrepayTask dismisses it in each outcome.
		progressDialog.show();
		new PrepayTask(this).execute();
	}
}
