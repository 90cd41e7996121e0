/*
 * Builds a signed POST request for one page of a case's comments, shows a loading dialog, and
 * starts a CommentListTask that reads this object's fields and reports back through the stored
 * callback.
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

public class CommentListRequest extends JsonUtils {
    /**
     * These fields are package-private so CommentListTask can read them. Each loadComments call
     * overwrites them before the task starts.
     */
    Activity context;
    Dialog loadingDialog;
    String url;
    List<NameValuePair> params;
    CommentListCallback callback;

    public CommentListRequest(Activity context) {
        this.context = context;
    }

    public void loadComments(String caseId, String pageSize, String topage,CommentListCallback callback) {
        this.callback=callback;
        url = "http://mapi.app-service.example//yk/v12/cases/detailcomment.do";
        LogUtil.log("URL", "" + url);
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sl_id", caseId));
        params.add(new BasicNameValuePair("pagesize", pageSize));
        params.add(new BasicNameValuePair("topage", topage));
        // Signing runs last, after every parameter is already in the list it receives.
        params = SignUtil.addSign(params);
        loadingDialog = LoadingDialog.show(context);
        loadingDialog.show();
        new CommentListTask(this).execute();
    }
}
