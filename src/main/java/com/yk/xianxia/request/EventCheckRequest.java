/*
 * Asks the server whether an event can be booked, posting only the signed act_id, and lets
 * EventCheckTask fetch and parse the packages. The task reads url, params, activity,
 * progressDialog and callback from this object, so request should not be called again on the same
 * instance before the result arrives.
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
 * 报名前检查活动是否可订，并取得套餐和场次
 * URL:/yk/v1/event/eventcheck.do
 */
public class EventCheckRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	EventCheckCallback callback;

	public EventCheckRequest(Activity activity) {
		this.activity = activity;
	}

	public void request(String eventId, EventCheckCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/event/eventcheck.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act_id", eventId));
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		new EventCheckTask(this).execute();
	}
}
