/*
 * Removes an attention link between a user and a fan. deleteAttention stores the callback, sets
 * the url and a signed user_id/fans_user_id list, and shows a loading dialog. It then runs
 * AttentionDeleteTask, which reads these fields and reports back through the callback.
 */
package com.yk.xianxia.account;

import android.app.Activity;
import android.app.Dialog;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 取消关注
 */
public class AttentionDeleteRequest extends JsonUtils{

	Activity activity;
	AttentionCallback callback;
	String url;
	List params;
	Dialog progressDialog;

	public AttentionDeleteRequest(Activity activity) {
		this.activity = activity;
	}

	public void deleteAttention(String userId, String fansUserId,
			AttentionCallback callback) {
		this.callback = callback;
		url = "http://mapi.server.example//yk/v1/daren/delAttention.do";
		LogUtil.log("URL", "" + url);

		params = new ArrayList();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("fans_user_id", fansUserId));

		// params now refers to the list returned by SignUtil.addSign, and that list is what the
		// task posts.
		params = SignUtil.addSign(params);

		progressDialog = LoadingDialog.show(activity);

		progressDialog.show();

		new AttentionDeleteTask(this).execute();

	}
}
