/*
 * Registers an account. submit records the callback and posts the user name and login password
 * with a SignUtil signature. It then shows a loading dialog and starts a RegisterTask, which reads
 * these fields and reports the result.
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

public class RegisterSender extends JsonUtils
{
	String			url;
	List            params;
	RegisterCallback callback;
	Activity        activity;
	Dialog          progress;

	public RegisterSender(Activity a){
		activity = a;
	}

	/**
	 * @param c     回调
	 */
	public void submit( String username,String loginpwd, RegisterCallback c) {
		callback = c;

		url = "http://api.service.example//yk/v1/my/regaccount.do";
		LogUtil.log("URL",""+url);

		params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_name", username));
		params.add(new BasicNameValuePair("login_pwd", loginpwd));
		params = SignUtil.addSign(params);

		progress =  LoadingDialog.show(activity) ;
		progress.show();

		// Runs after all fields are set; calling submit again before the task ends would swap the
		// callback and dialog it uses.
		new RegisterTask(this).execute();
	}

}
