/*
 * Asks the server for version information. queryVersion keeps the callback, sets the url, signs a
 * list holding the given version, and shows a loading dialog. It then executes VersionQueryTask,
 * which reads these fields and passes the reply's version string to the callback.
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
 * 
 * 版本号查询
 */
public class VersionQueryRequest extends JsonUtils{

	Activity activity;
	VersionCallback callback;
	String url;
	List params;
	Dialog progressDialog;

	public VersionQueryRequest(Activity activity) {
		this.activity = activity;
	}

	public void queryVersion(
			String version,
			VersionCallback callback) {
		this.callback = callback;
		url = "http://mapi.server.example//yk/v1/common/queryversion.do";
		LogUtil.log("URL", "" + url);

		params = new ArrayList();
		params.add(new BasicNameValuePair("version", version));

		// params is replaced by the signed list that the task will post.
		params = SignUtil.addSign(params);

		progressDialog = LoadingDialog.show(activity);

		progressDialog.show();

		new VersionQueryTask(this).execute();

	}
}
