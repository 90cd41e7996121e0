/*
 * Sends user feedback. submit records the callback and posts the user id, the suggestion text and
 * a phone number, signed by SignUtil. It then shows a loading dialog and starts a SuggestTask,
 * which reads these fields.
 */
package com.yk.xianxia.account;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

public class SuggestSender extends JsonUtils
{
	String			url;
	List            params;
	SuggestCallback callback;
	Activity        activity;
	Dialog          progress;

	public SuggestSender(Activity a){
		activity = a;
	}

	/**
	 * @param c     回调
	 */

	public void submit(String userid, String suggest,String tel, SuggestCallback c) {
		callback = c;

		url = "http://api.service.example//yk/v1/my/suggestsave.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<>();
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("suggest", suggest));
		params.add(new BasicNameValuePair("tel", tel));
		// Assigning the signed list back to params matters because the task posts owner.params,
		// not the unsigned list.
		params = SignUtil.addSign(params);

		progress =  LoadingDialog.show(activity) ;
		progress.show();

		new SuggestTask(this).execute();
	}

}
