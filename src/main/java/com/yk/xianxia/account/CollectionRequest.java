/*
 * Builds the signed collection-list request for one user and page, shows a loading dialog, and
 * starts a CollectionLoadTask that reads this object's fields and reports to the given callback.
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
 * 收藏
 */
public class CollectionRequest extends JsonUtils{
	Activity activity;
	List params;
	
	Dialog dialog;
	String url;
	CollectionCallback callback;
	
	public CollectionRequest(Activity activity){
		this.activity=activity;
	}
	
	/**
	 * All fields are assigned before execute because the task reads them from this object; calling
	 * again before the previous task finishes replaces the callback and dialog that task will use.
	 */
	public void loadCollection(String userid,String topage,String pagesize,CollectionCallback collectionCallback){
		callback=collectionCallback;
		url="http://api.example//yk/v1/my/collectionlist.do";
		LogUtil.log("URL", url+"");
		
		params=new ArrayList();
		params.add(new BasicNameValuePair("user_id",userid));
		params.add(new BasicNameValuePair("topage",topage));
		params.add(new BasicNameValuePair("pagesize",pagesize));
		params=SignUtil.addSign(params);
		 dialog = LoadingDialog.show(activity);
		 dialog.show();

		CollectionLoadTask loadTask=new CollectionLoadTask(this);
		loadTask.execute();
	}
}
