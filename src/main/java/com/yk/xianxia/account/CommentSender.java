/*
 * Collects the three add-comment fields, signs them with SignUtil and shows a loading dialog. It
 * then starts CommentAddTask, which reads url, params, activity, progressDialog and callback back
 * from this object and reports through the given PoiSaveCallback.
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

public class CommentSender extends JsonUtils{
	PoiSaveCallback callback;
	List params;
	Activity activity;
	String url;
	Dialog progressDialog;
	public CommentSender(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * State is stored on this instance, not passed to the task. Calling this again on the same
	 * sender replaces the dialog and callback that an earlier, still-running task will later use.
	 */
	public void submitComment(String sl_id, String contents, String userid, PoiSaveCallback callback){
		this.callback = callback;
		url = "http://mapi.service.example//app/v1/cases/detailcommentadd.do";
		LogUtil.log("URL",(new StringBuilder("")).append(url).toString());
		params = new ArrayList();
		params.add(new BasicNameValuePair("sl_id", sl_id));
		params.add(new BasicNameValuePair("comment", contents));
		params.add(new BasicNameValuePair("userid", userid));
		// The list is replaced by addSign's return value once all three fields are present, so
		// later reads see the signed list.
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		new CommentAddTask(this).execute(new Void[0]);
	}

}
