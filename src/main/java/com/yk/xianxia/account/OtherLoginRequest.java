/*
 * Starts a third-party login. It stores the callback and sends uid, nickname, headurl and platform
 * as form parameters, which SignUtil.addSign processes first. It then runs an OtherLoginTask,
 * which reads url, params, activity and callback from this object's fields.
 */
package com.yk.xianxia.account;

import android.app.Activity;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OtherLoginRequest extends JsonUtils{

    Activity  activity;
    String url;
    List<NameValuePair> params;

    OtherLoginCallback callback;


    public OtherLoginRequest(Activity activity){
        this.activity = activity;
    }

    public void otherLogin(String uid, String nickname, String headurl, String platform, OtherLoginCallback callback) {
        this.callback = callback;

        url = "http://mapi.service.example//yk/v1/my/otherlogin.do";

        LogUtil.log("URL", ""+url);

        params = new ArrayList<>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("nickname", nickname));
        params.add(new BasicNameValuePair("headurl", headurl));
        params.add(new BasicNameValuePair("platform", platform));

        params = SignUtil.addSign(params);

        // Unlike the other requests here, no loading dialog is created, so none is shown while
        // this runs.
        new OtherLoginTask(this).execute();
    }

}
