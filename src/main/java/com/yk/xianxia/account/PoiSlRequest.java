/*
 * Sends a signed POST with the slPoiId and user_id pairs and hands this object, with its url,
 * params, activity, dialog and callback, to a new HomeClassTask.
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

public class PoiSlRequest extends JsonUtils {
    String url;
    List params;
    HomeClassCallback callback;
    Activity activity;
    Dialog dialog;

    public PoiSlRequest(Activity activity) {
        this.activity = activity;
    }


    public void querySlByPoi(String slPoiId, String  userId,    HomeClassCallback callback) {
        this.callback = callback;
        url = "http://mapi.service.example//app/v1/cases/querySlByPoi.do";
        LogUtil.log("URL", url + "");
        params = new ArrayList();
        params.add(new BasicNameValuePair("slPoiId", slPoiId));
        params.add(new BasicNameValuePair("user_id", userId));

        // addSign runs after both pairs are in place, and its returned list replaces params before
        // the dialog is shown and the task starts.
        params = SignUtil.addSign(params);
        dialog = LoadingDialog.show(activity);
        dialog.show();
        new HomeClassTask(this).execute();
    }

}
