/*
 * Builds a signed request carrying only the user id as fans_user_id, with no paging, shows a
 * loading dialog, and starts a PayAttentionLoadTask that reads this object's fields.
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

//达人
public class PayAttentionRequest extends JsonUtils{
	Activity activity;
	List params;
	Dialog dialog;
	String url;
	PayAttentionCallback callback;
	
	public PayAttentionRequest(Activity activity){
		this.activity=activity;
	}
	
	/**
	 * Fields must be set before execute because the task reads them later; a second call during a
	 * load replaces the dialog and callback that load will use.
	 */
	public void loadPayAttention(String userid,PayAttentionCallback payAttentionCallback){
		callback=payAttentionCallback;
		url="http://api.example//yk/v1/daren/payAttDarenList.do";
		LogUtil.log("URL", url+"");
		
		params=new ArrayList();
		params.add(new BasicNameValuePair("fans_user_id",userid));

		params=SignUtil.addSign(params);
		dialog = LoadingDialog.show(activity);
		dialog.show();

		PayAttentionLoadTask loadTask=new PayAttentionLoadTask(this);
		loadTask.execute();
	}

}
