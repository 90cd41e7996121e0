/*
 * Requests deletion of all of a user's messages. deleteAllMessages keeps the callback, sets the
 * url and a signed user_id list, and shows a loading dialog. It then executes a MessageClearTask
 * constructed with this object, whose package-private fields it can read.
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
 * 清空消息
 */
public class MessageClearRequest extends JsonUtils{

	Activity activity;
	MessageClearCallback callback;
	String url;
	List params;
	Dialog progressDialog;

	public MessageClearRequest(Activity activity) {
		this.activity = activity;
	}

	public void deleteAllMessages(String userId,
			MessageClearCallback callback) {
		this.callback = callback;
		url = "http://mapi.server.example//yk/v1/my/delAllMessage.do";
		LogUtil.log("URL", "" + url);

		params = new ArrayList();
		params.add(new BasicNameValuePair("user_id", userId));
		// From here on, params refers to the list SignUtil.addSign returns.
		params = SignUtil.addSign(params);

		progressDialog = LoadingDialog.show(activity);

		progressDialog.show();

		new MessageClearTask(this).execute();

	}
}
