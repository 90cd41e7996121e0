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
 * 取消待付款的订单
 * URL:/yk/v1/order/cancelorder.do
 */
public class OrderCancelRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	ResultCallback callback;

	public OrderCancelRequest(Activity activity) {
		this.activity = activity;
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
		new OrderCancelTask(this).execute();
	}
}
