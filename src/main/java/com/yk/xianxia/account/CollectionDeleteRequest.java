/*
 * Cancels a collection entry for a user. deleteCollection keeps the callback, sets the url and a
 * signed sl_id/user_id list, and shows a loading dialog. It then starts CollectionDeleteTask,
 * which reads these package-private fields and later dismisses the dialog and calls the callback.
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
 * 取消收藏
 */
public class CollectionDeleteRequest extends JsonUtils{

	Activity activity;
	CollectionDeleteCallback callback;
	String url;
	List params;
	Dialog progressDialog;

	public CollectionDeleteRequest(Activity activity) {
		this.activity = activity;
	}

	public void deleteCollection(String slId,String userId,
			CollectionDeleteCallback callback) {
		this.callback = callback;
		url = "http://mapi.server.example//yk/v1/cases/delCollection.do";
		LogUtil.log("URL", "" + url);

		params = new ArrayList();
		params.add(new BasicNameValuePair("sl_id", slId));
		params.add(new BasicNameValuePair("user_id", userId));
		// The task posts whatever list SignUtil.addSign returns, so parameters are added before
		// this call.
		params = SignUtil.addSign(params);

		progressDialog = LoadingDialog.show(activity);

		progressDialog.show();

		new CollectionDeleteTask(this).execute();

	}
}
