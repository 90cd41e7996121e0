/*
 * Starts a multi-image upload: upload() stores the activity, path list, token, callback, URL and
 * signed parameters in package-private fields, shows a loading dialog, and runs
 * MultiImageUploadTask, which reads them.
 */
package com.yk.xianxia.image;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;

public class MultiImageUploader extends JsonUtils {
	String token;
	Activity activity;
	String uploadUrl;
	List paramList;
	ArrayList images;
	ListResultCallback callback;
	Dialog loadingDialog;
	public void upload(Activity activity, ArrayList imagePathLists, String token, ListResultCallback callback) {
		this.callback = callback;
		this.activity = activity;
		this.images = imagePathLists;
		this.token=token;
		uploadUrl = "https://mapi.example//yk/v1/common/uploadImage.do";
		LogUtil.log("URL", uploadUrl + "");
		paramList = new ArrayList<>();


		paramList = SignUtil.addSign(paramList);

		// The dialog must exist before the task runs, since each of the task's result paths
		// dismisses it.
		loadingDialog = LoadingDialog.show(activity);
		loadingDialog.show();
		new MultiImageUploadTask(this).execute();
	}

}
