/*
 * Sends a case user action (sl_id, action, user_id) as a POST while a loading dialog shows. It
 * then hands the work to CaseUserActionTask, which reads this object's package-private fields and
 * reports true or false through the callback.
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

// 案例的用户操作
// URL:/yk/v1/cases/caseuseraction.do

public class CaseUserActionRequest extends JsonUtils {
    /**
     * The task reads these fields when it runs, so each one is set before execute() is called.
     */
    CaseUserActionCallback callback;
    Dialog progressDialog;
    List params;
    Activity context;
    String url;

    public CaseUserActionRequest(Activity context) {
        this.context = context;
    }

    public void performAction(String sl_id, String action, String user_id,
                              CaseUserActionCallback callback) {
        this.callback = callback;
        url = "http://api.example//yk/v1/cases/caseuseraction.do";
        LogUtil.log("URL", url + "");
        params = new ArrayList();
        params.add(new BasicNameValuePair("sl_id", sl_id));
        params.add(new BasicNameValuePair("action", action));
        params.add(new BasicNameValuePair("user_id", user_id));
        // The list is replaced by what SignUtil.addSign returns, so every parameter must be added
        // before this call.
        params = SignUtil.addSign(params);
        progressDialog = LoadingDialog.show(context);
        progressDialog.show();
        new CaseUserActionTask(this).execute();
    }

}
