/*
 * Sends a POST for every scene label that carries only the signature, and shows a loading dialog
 * while LabelTask runs. LabelTask reads this object's url, params, context and callback.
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

/**
 * 场景标签请求: every scene label (time, who, level) with no type filter. The callers keep the
 * result in MyApplication.labelList.
 */
public class LabelRequest extends JsonUtils {
    Activity context;
    Dialog loadingDialog;
    String url;
    List<NameValuePair> params;
    LabelCallback callback;

    public LabelRequest(Activity context) {
        this.context = context;
    }

    public void loadLabels(LabelCallback callback) {
        this.callback = callback;
        // Fixed endpoint; unlike the case detail request it does not come from ApiConstants.
        url = "http://api.service.example//yk/v1/common/sltagquery.do";
        LogUtil.log("URL", "" + url);
        params = new ArrayList<NameValuePair>();
        // The list is empty before addSign, so no filter goes to the server.
        params = SignUtil.addSign(params);
        loadingDialog = LoadingDialog.show(context);
        loadingDialog.show();
        new LabelTask(this).execute();
    }
}
