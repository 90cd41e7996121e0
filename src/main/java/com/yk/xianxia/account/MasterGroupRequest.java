/*
 * Starts the group-list request: it stores the callback, builds a signed parameter list with no
 * other parameters, shows a loading dialog and hands itself to MasterGroupTask, which reads url,
 * params, activity, dialog and callback back from it.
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

/**
 * 达人分组列表请求
 * 
 */
public class MasterGroupRequest extends JsonUtils
{
	String url;
	List params;
	Activity activity;
	MasterGroupCallback callback;
	Dialog dialog;

	public MasterGroupRequest(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 达人分组列表请求
	 */
	public void loadMasterGroups(MasterGroupCallback callback) {
		this.callback = callback;
		url = "http://api.example//app/v1/daren/drGroup.do";
		LogUtil.log("URL", "" + url);
		 params = new ArrayList();
		// The list returned by addSign replaces params, so the task sends exactly what SignUtil
		// returns.
		params = SignUtil.addSign(params);
		// The dialog must exist before execute because the task dismisses it on every outcome.
		dialog = LoadingDialog.show(activity);
		dialog.show();
		new MasterGroupTask(this).execute();
	}

}
