/*
 * Posts an order id and a user id as a signed request, shows a loading dialog and starts
 * SendSmsTask, which reports a bare success flag. request resends the order's SMS through send.
 * send takes the endpoint as an argument, so other requests with the same two fields can reuse it.
 */
package com.yk.xianxia.api;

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
 * 重新发送订单的验证码短信
 * URL:/yk/v1/order/sendsms.do
 */
public class SendSmsRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	ResultCallback callback;

	public SendSmsRequest(Activity activity) {
		this.activity = activity;
	}

	public void request(String orderId, String userId, SmsSentCallback callback) {
		send("http://api.example//yk/v1/order/sendsms.do", orderId, userId, callback);
	}

	/** Posts the order and user to the url; the answer is a bare flag, read by SendSmsTask. */
	void send(String url, String orderId, String userId, ResultCallback callback) {
		// SendSmsTask reads these fields after execute, so they must stay as set here until its
		// onPostExecute runs.
		this.callback = callback;
		this.url = url;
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
