/*
 * Requests an SMS verification code for a phone number and user, then lets SmsCodeTask do the
 * network work. The task reads url, params, activity, progressDialog and callback from this
 * object. send overwrites those fields, so a second send before the first returns sends the first
 * task's result to the new listener.
 */
package com.yk.xianxia.net;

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
 * 向手机发送下单用的短信验证码
 * URL:/yk/v1/common/sendsmscode.do
 */
public class SmsCodeRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	SmsCodeListener callback;

	public SmsCodeRequest(Activity activity) {
		this.activity = activity;
	}

	public void send(String tel, String userId, SmsCodeListener callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/common/sendsmscode.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", tel));
		params.add(new BasicNameValuePair("user_id", userId));
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		new SmsCodeTask(this).execute();
	}
}
