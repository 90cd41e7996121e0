/*
 * Builds the signed fans-list request for one user and page, shows a loading dialog, and starts a
 * FansLoadTask that reads url, params, dialog and callback from this object.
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

public class FansRequest extends JsonUtils{
	Activity activity;
	List params;
	
	Dialog dialog;
	String url;
	FansCallback callback;
	
	public FansRequest(Activity activity){
		this.activity=activity;
	}
	
	public void loadFans(String userid,String topage,String pagesize,FansCallback fansCallback){
		callback=fansCallback;
		url="http://api.example//yk/v1/my/myfans.do";
		LogUtil.log("URL", url+"");
		
		params=new ArrayList();
		// The user is sent as userid here, whereas the collection request sends user_id.
		params.add(new BasicNameValuePair("userid",userid));
		params.add(new BasicNameValuePair("topage",topage));
		params.add(new BasicNameValuePair("pagesize",pagesize));

		params=SignUtil.addSign(params);
		 dialog = LoadingDialog.show(activity);
		 dialog.show();

		// Fields are set before execute because the task reads them later; a second call during a
		// load swaps the dialog and callback the first task uses.
		FansLoadTask loadTask=new FansLoadTask(this);
		loadTask.execute();
	}
}
