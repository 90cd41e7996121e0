/*
 * Starts a single-image upload: upload() stores the activity, image path (kept as the tag), token,
 * callback, URL and a signed parameter list in package-private fields, which UploadTask reads once
 * executed.
 */
package com.yk.xianxia.image;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ImageUploader {
	String tag,token;
	Activity activity;
	String uploadUrl;
	List imageList;
	UploadCallback callback;

	public void upload(Activity activity, String imagePath, String token, UploadCallback callback) {
		this.callback = callback;
		this.activity = activity;
		this.tag = imagePath;
		this.token=token;
		uploadUrl = "https://mapi.example//yk/v1/common/uploadImage.do";
		LogUtil.log("URL", uploadUrl + "");
		imageList = new ArrayList<>();
		imageList = SignUtil.addSign(imageList);
		new UploadTask(this).execute();
	}

}
