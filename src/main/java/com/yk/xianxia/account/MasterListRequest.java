/*
 * Starts a paged list request: it stores the callback, adds dr_group_aid, fans_user_id, pagesize
 * and topage as form pairs, signs them, shows a loading dialog and runs MasterListTask, which
 * reads these fields back.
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
 * 达人列表请求
 * 
 */
public class MasterListRequest extends JsonUtils
{
	String url;
	List params;
	Activity activity;
	MasterListCallback callback;
	Dialog dialog;

	public MasterListRequest(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 达人列表
	 */
	public void loadMasterList(String city, String dr_group_aid, String fans_user_id, String pagesize, String topage, MasterListCallback callback) {
		this.callback = callback;
		url = "http://api.example//app/v1/daren/darenlist.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList();
		// Values are added without null checks, so a null argument still becomes a pair with a
		// null value.
		params.add(new BasicNameValuePair("dr_group_aid", dr_group_aid));
		params.add(new BasicNameValuePair("fans_user_id", fans_user_id));
		params.add(new BasicNameValuePair("pagesize", pagesize));
		params.add(new BasicNameValuePair("topage", topage));
		// The signed list returned by addSign replaces params, so the task sends exactly what
		// SignUtil returns.
		params = SignUtil.addSign(params);
		// The dialog must exist before execute because every MasterListTask outcome dismisses it.
		dialog = LoadingDialog.show(activity);
		dialog.show();
		new MasterListTask(this).execute();
	}

}
