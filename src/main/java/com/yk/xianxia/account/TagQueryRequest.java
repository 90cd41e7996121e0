/*
 * Sends a signed POST query for the tags of the given label type, shows a loading dialog, and
 * starts a TagQueryTask. That task reads this request's fields and calls back with AddPoiLabelBean
 * results.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标签请求
 */
public class TagQueryRequest extends JsonUtils {
    Activity context;
    Dialog loadingDialog;
    String url;
    List<NameValuePair> params;
    TagQueryCallback callback;

    public TagQueryRequest(Activity context) {
        this.context = context;
    }

    public void queryTags(String label_type,TagQueryCallback callback) {
        this.callback=callback;
        url = "http://mapi.app-service.example//yk/v1/common/sltagquery.do";
        LogUtil.log("URL", "" + url);
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sl_label_type_two", label_type));
        params = SignUtil.addSign(params);
        // The dialog is created and shown before the task starts, because TagQueryTask dismisses
        // it when the response is handled.
        loadingDialog = LoadingDialog.show(context);
        loadingDialog.show();
        new TagQueryTask(this).execute();
    }
}
