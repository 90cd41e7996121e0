/*
 * Starts an account login. It stores the callback and builds user_name and login_pwd form
 * parameters, which SignUtil.addSign then processes. It shows a loading dialog and runs a
 * LoginTask, which reads url, params, activity, dialog and callback straight from this object's
 * package-private fields.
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

public class LoginRequest extends JsonUtils{

    Activity  activity;
    String url;
    List<NameValuePair> params;

    LoginCallback callback;

    Dialog dialog;


    public LoginRequest(Activity activity){
        this.activity = activity;
    }

    public void login(String user_name, String login_pwd, LoginCallback callback) {
        this.callback = callback;

        url = "http://mapi.service.example//yk/v1/my/accountlogin.do";
        LogUtil.log("URL", ""+url);

        params = new ArrayList<>();
        params.add(new BasicNameValuePair("user_name", user_name));
        params.add(new BasicNameValuePair("login_pwd", login_pwd));
        params = SignUtil.addSign(params);

        // Created before the task starts because the task dismisses it on each outcome it handles.
        dialog = LoadingDialog.show(activity);
        dialog.show();

        new LoginTask(this).execute();
    }

}
