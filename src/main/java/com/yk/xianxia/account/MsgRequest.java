/*
 * Builds the signed message-list POST from the user id, the ishome value and optional paging, then
 * runs MsgTask, which reads url, params, activity and callback from it. No loading dialog is
 * created, so MsgTask neither shows nor dismisses one.
 */
package com.yk.xianxia.account;

import android.app.Activity;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 消息列表请求
 * 
 */
public class MsgRequest extends JsonUtils
{
	String url;
	List params;
	Activity activity;
	MsgCallback callback;

	public MsgRequest(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 消息列表
	 */
	public void loadMessages(String userId, String topage, String pagesize, String IEncryption, MsgCallback callback) {
		this.callback = callback;
		url = "http://api.example//app/v1/my/mybox.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList();
		params.add(new BasicNameValuePair("userid", userId));
		// The ishome parameter takes the IEncryption argument unchanged.
		params.add(new BasicNameValuePair("ishome", IEncryption));
		// A null paging argument leaves its key out entirely rather than sending an empty value.
		if (topage != null) {
			params.add(new BasicNameValuePair("topage", topage));
		}
		if (pagesize != null) {
			params.add(new BasicNameValuePair("pagesize", pagesize));
		}
		// addSign receives the full list, optional keys included, and its result replaces params.
		params = SignUtil.addSign(params);
		new MsgTask(this).execute();
	}

}
