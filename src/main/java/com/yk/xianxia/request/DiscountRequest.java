/*
 * Applies a discount code to an event order and hands the request to DiscountTask, which reads
 * this object's fields and reports through a StringResultCallback. The user id is read from the
 * app's shared preferences when send is called. If no userid is stored, an empty string is sent.
 */
package com.yk.xianxia.request;

import android.app.Activity;
import android.app.Dialog;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.account.StringResultCallback;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 使用优惠码，成功时回调优惠后的总价。The code applies to the user's unpaid order of the event, so
 * the user's id goes with it.
 * URL:/yk/v1/order/coupon.do
 */
public class DiscountRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	StringResultCallback callback;

	public DiscountRequest(Activity activity) {
		this.activity = activity;
	}

	public void send(String code, String actId, StringResultCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/order/coupon.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("act_id", actId));
		params.add(new BasicNameValuePair("user_id", MyApplication.preferences.getString("userid", "")));
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		// The loading dialog stays up until DiscountTask dismisses it in onPostExecute.
		new DiscountTask(this).execute();
	}
}
