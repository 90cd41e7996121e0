/*
 * Builds a signed POST for one case's detail, shows a loading dialog and hands itself to
 * CaseDetailTask. That task reads the url, params, dialog, activity, caseId and callback fields
 * from this object both in the background and in onPostExecute.
 */
package com.yk.xianxia.account;

import android.app.Activity;
import android.app.Dialog;

import com.yk.xianxia.Application.ApiConstants;
import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 方法说明:请求案例详情（他人眼中的案例，带当前用户的赞和收藏状态）
 */
public class CaseDetailRequest extends JsonUtils {

    public CaseDetailRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call on the UI thread: it shows the dialog and starts an AsyncTask. caseId is kept because
     * the reply's slinfo object is keyed by it.
     */
    public void loadDetail(String caseId, String userid, CaseDetailCallback callback) {
        this.callback = callback;
        this.caseId = caseId;
        url = ApiConstants.CASE_DETAIL_URL;
        LogUtil.log("URL", url + "");
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sl_id", caseId));
        params.add(new BasicNameValuePair("user_id", userid));
        // addSign runs after sl_id and user_id are added, and its returned list replaces params.
        params = SignUtil.addSign(params);

        loadingDialog = LoadingDialog.show(activity);
        loadingDialog.show();
        new CaseDetailTask(CaseDetailRequest.this).execute();
    }

    /**
     * CaseDetailTask reads these fields after execute, so a second loadDetail before the first
     * task finishes replaces the callback, caseId and dialog that the first task will use.
     */
    String url;
    Dialog loadingDialog;
    Activity activity;
    List<NameValuePair> params;
    CaseDetailCallback callback;
    String caseId;
}
