/*
 * Sends a signed POST holding one slPoiId pair and starts PoiCountTask, which reads url, params,
 * activity, dialog and callback back from this object.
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

public class PoiCountRequest extends JsonUtils {
    String url;
    List params;
    PoiCountCallback callback;
    Activity activity;
    Dialog dialog;
    public PoiCountRequest(Activity activity) {
        this.activity=activity;
    }

    public void queryPoiCount(String slPoiId,    PoiCountCallback callback) {
        this.callback = callback;
        url = "http://mapi.service.example//app/v1/cases/queryNumSlByPoi.do";
        LogUtil.log("URL", url + "");
        params = new ArrayList();
        params.add(new BasicNameValuePair("slPoiId", slPoiId));

        params = SignUtil.addSign(params);
        // The dialog is stored so PoiCountTask can dismiss it. Calling queryPoiCount again before
        // the task ends replaces dialog and callback under it.
        dialog = LoadingDialog.show(activity);
        dialog.show();
        new PoiCountTask(this).execute();
    }


}
