/*
 * Requests one page of the user's orders or sign-ups with a signed POST, shows a loading dialog
 * and starts OrderListTask. That task reads this object's url, params, dialog, activity and
 * callback.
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
 * 我的订单 / 我的报名，分页
 * URL:/yk/v1/order/orderlist.do
 */
public class OrderListRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	OrderListCallback callback;

	public OrderListRequest(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param ordType   "1" 付费订单, "100" 免费报名
	 * @param eventType 状态筛选，"" 为全部
	 */
	public void request(String ordType, String userId, String eventType, String topage,
			String pagesize, OrderListCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/order/orderlist.do";
		LogUtil.log("URL", "" + url);
		// The paging values are sent as the strings given; topage and pagesize are not checked or
		// converted here.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ord_type", ordType));
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("event_type", eventType));
		params.add(new BasicNameValuePair("topage", topage));
		params.add(new BasicNameValuePair("pagesize", pagesize));
		// addSign runs after all five fields are added, and its returned list replaces params.
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		new OrderListTask(this).execute();
	}
}
