/*
 * Requests an event's details for a given user by posting the signed user_id and act_id, then
 * starts EventDetailTask with this object. The package-private fields are overwritten on each
 * request call, so one instance should carry one request at a time.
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
 * 活动详情
 * URL:/yk/v1/event/eventdetail.do
 */
public class EventDetailRequest extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	EventDetailCallback callback;

	public EventDetailRequest(Activity activity) {
		this.activity = activity;
	}

	public void request(String userId, String eventId, EventDetailCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/event/eventdetail.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("act_id", eventId));
		// params is replaced by the list that SignUtil.addSign returns, and that list is what
		// stays in the params field.
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		new EventDetailTask(this).execute();
	}
}
