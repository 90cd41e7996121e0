/*
 * Starts a paged list load for one user: it builds signed POST parameters, shows a loading dialog,
 * then hands itself to a background task that reads its fields and reports through the stored
 * callback. The fields are package-visible because the task reads them, and each load call
 * overwrites them.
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

public class MySlListRequest extends JsonUtils {

    public MySlListRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * toPage and pleSize go into the request as strings unchanged; the task dismisses the dialog
     * shown here when it handles the reply.
     */
    public void loadMySlList(String userId, String toPage, String pleSize, MySlListCallback callback) {

        this.callback = callback;
        url = "http://mapi.company.example//app/v1/ugc/mysllist.do";

        LogUtil.log("URL", url + "");
        // 环境参数设置
        params = new ArrayList<NameValuePair>();

        //设置参数
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("topage", toPage));
        params.add(new BasicNameValuePair("pagesize", pleSize));

        //签名
        params = SignUtil.addSign(params);

        //Dialog
        progressDialog = LoadingDialog.show(activity);
        progressDialog.show();

        MySlListTask task = new MySlListTask(MySlListRequest.this);
        task.execute();
    }

    String url;
    Dialog progressDialog;
    Activity activity;
    List<NameValuePair> params;
    MySlListCallback callback;

}
