/*
 * Builds a signed POST for a user's POI list, filtered by city and poiName and paged by topage and
 * pagesize, shows a loading dialog, and passes this object to a PoiListTask.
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
 * 我的 POI
 */
public class MyPoiListRequest extends JsonUtils{
	Activity activity;
	List params;
	
	Dialog progressDialog;
	String url;
	PoiListCallback callback;
	
	public MyPoiListRequest(Activity activity){
		this.activity=activity;
	}
	
	public void loadMyPoiList(String userid,String city,String poiName,String topage,String pagesize,PoiListCallback poiListCallback){
		callback=poiListCallback;
		url="http://api.example//yk/v1/ugc/mypoilist.do";
		LogUtil.log("URL", url+"");
		
		params=new ArrayList();
		params.add(new BasicNameValuePair("userid",userid));
		params.add(new BasicNameValuePair("city",city));
		params.add(new BasicNameValuePair("poiName",poiName));
		params.add(new BasicNameValuePair("topage",topage));
		params.add(new BasicNameValuePair("pagesize",pagesize));
		params=SignUtil.addSign(params);

		 // The dialog is kept in progressDialog here rather than in a field named dialog as in the
		 // other request classes.
		 progressDialog = LoadingDialog.show(activity);
		 progressDialog.show();

		PoiListTask poiListTask=new PoiListTask(this);
		poiListTask.execute();
	}
}
