/*
 * Queries POI tags of one type. It puts the type into a signed parameter list, shows a loading
 * dialog and starts PoiTagQueryTask. That task reads these package-private fields and turns the
 * reply into AddPoiLabelBean objects for the callback.
 */
package com.yk.xianxia.account;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

/**
 * 根据标签类型查询POI标签
 * URL:/yk/v1/common/poitagquery.do
 * 参数：
 *      type  标签类型
 */

public class PoiTagQueryRequest extends JsonUtils {
    PoiTagQueryCallback callback;
    Dialog progressDialog;
    List params;
    Activity context;
    String url;

    public PoiTagQueryRequest(Activity context) {
        this.context = context;
    }

    public void queryTags(String type, PoiTagQueryCallback callback) {
        this.callback = callback;
        url = "http://api.example//yk/v1/common/poitagquery.do";
        LogUtil.log("URL", url + "");
        params = new ArrayList();
        params.add(new BasicNameValuePair("type", type));
        // The list is replaced by what SignUtil.addSign returns, so type must be added before this
        // call.
        params = SignUtil.addSign(params);
        progressDialog = LoadingDialog.show(context);
        progressDialog.show();
        new PoiTagQueryTask(this).execute();
    }

}
