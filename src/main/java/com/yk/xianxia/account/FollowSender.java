/*
 * Submits a follow request. submit records the callback and posts the followed user's id and the
 * fan's id, with a signature added by SignUtil. It then shows a loading dialog and hands itself to
 * JsonRequestTask.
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

/**
 * 关注
 */
public class FollowSender extends JsonUtils
{
	String			url;
	List            params;
	FollowCallback  callback;
	Activity        activity;
	Dialog          progress;

	public FollowSender(Activity a){
		activity = a;
	}

	/**
	 * @param c     回调
	 */
	public void submit( String uid_ ,String uid_fans ,FollowCallback c) {
		callback = c;

		url = "http://api.service.example//yk/v1/daren/payAttention.do";
		LogUtil.log("URL",""+url);

		params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_id", uid_ )); // 关注的人
		params.add(new BasicNameValuePair("fans_user_id", uid_fans )); // 粉丝
		params = SignUtil.addSign(params);

		progress =  LoadingDialog.show(activity) ;
		progress.show();

		// The fields are assigned before this object is passed on, so this call stays last.
		new JsonRequestTask(this).execute();
	}

}
