/*
 * Builds the signed POST parameters for one master's map, shows a loading dialog and starts
 * MasterInfoTask. The task reads url, params, activity, dialog and callback from this object, so
 * these fields describe one request at a time and are overwritten by each call.
 */
package com.yk.xianxia.a;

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
 * 达人地图请求
 */
public class MasterInfoRequest extends JsonUtils {
	String url;
	List params;
	Activity activity;
	MasterInfoCallback callback;
	Dialog dialog;

	public MasterInfoRequest(Activity activity) {
		this.activity = activity;
	}

	/**
	 * typecode "" asks for every kind of place, "1" to "6" for one kind.
	 */
	public void request(String typecode, String masterId, MasterInfoCallback callback) {
		this.callback = callback;
		url = "http://api.example//app/v1/daren/darenmap.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList();
		params.add(new BasicNameValuePair("user_id", masterId));
		params.add(new BasicNameValuePair("upoi_typecode", typecode));
		params = SignUtil.addSign(params);
		// The dialog is up before the task starts; each outcome that the task handles dismisses
		// it.
		dialog = LoadingDialog.show(activity);
		dialog.show();
		new MasterInfoTask(this).execute();
	}
}
