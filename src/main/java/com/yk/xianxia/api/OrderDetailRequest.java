/*
 * Posts a signed request for one order's detail by ord_id, shows a loading dialog and starts
 * OrderDetailTask. That task reads this object's url, params, dialog, activity and callback.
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
 * 订单详情
 * URL:/yk/v1/order/orderdetail.do
 */
public class OrderDetailRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	OrderDetailCallback callback;

	public OrderDetailRequest(Activity activity) {
		this.activity = activity;
	}

	public void request(String orderId, OrderDetailCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/order/orderdetail.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ord_id", orderId));
		// addSign runs last and its returned list replaces params, so ord_id is already in the
		// list when it runs.
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		new OrderDetailTask(this).execute();
	}
}
