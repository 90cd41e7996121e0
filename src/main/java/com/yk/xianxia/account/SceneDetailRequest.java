/*
 * Starts a detail load for one id. It stores the id, builds signed POST parameters, shows a
 * loading dialog and runs a background task that reads these package-visible fields and reports
 * through the callback.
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

public class SceneDetailRequest extends JsonUtils {

    public SceneDetailRequest(Activity activity) {
        this.activity = activity;
    }

    public void loadSceneDetail(String sl_id, SceneDetailCallback callback) {

        this.callback = callback;
        // Kept because the task uses this id as the key inside infoMap.slinfo, so it must be set
        // before the task runs.
        this.slId = sl_id;
        url = "http://mapi.company.example//app/v1/ugc/ugccasedetail.do";
        LogUtil.log("URL", url + "");
        // 环境参数设置
        params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sl_id", sl_id));

        // 签名
        params = SignUtil.addSign(params);

        progressDialog = LoadingDialog.show(activity);
        progressDialog.show();
        SceneDetailTask task = new SceneDetailTask(SceneDetailRequest.this);
        task.execute();
    }

    String url;
    Dialog progressDialog;
    Activity activity;
    List<NameValuePair> params;
    SceneDetailCallback callback;
    String slId;
}
