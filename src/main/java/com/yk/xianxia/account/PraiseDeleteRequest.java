/*
 * Withdraws a user's praise on an sl_id. deletePraise keeps the callback, sets the url and a
 * signed sl_id/user_id list, and shows a loading dialog. It then runs PraiseDeleteTask, which
 * reads these package-private fields and finally dismisses the dialog and calls the callback.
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
 * 删除点赞
 */
public class PraiseDeleteRequest extends JsonUtils{

	Activity activity;
	PraiseCallback callback;
	String url;
	List params;
	Dialog progressDialog;

	public PraiseDeleteRequest(Activity activity) {
		this.activity = activity;
	}

	public void deletePraise(String slId,String userId,
			PraiseCallback callback) {
		this.callback = callback;
		url = "http://mapi.server.example//yk/v1/cases/delPraise.do";
		LogUtil.log("URL", "" + url);

		params = new ArrayList();
		params.add(new BasicNameValuePair("sl_id", slId));
		params.add(new BasicNameValuePair("user_id", userId));
		// The signed list returned by SignUtil.addSign replaces params and is what gets posted.
		params = SignUtil.addSign(params);

		progressDialog = LoadingDialog.show(activity);

		progressDialog.show();

		new PraiseDeleteTask(this).execute();

	}
}
