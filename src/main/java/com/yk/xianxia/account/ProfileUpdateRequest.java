/*
 * Submits a profile update. It stores the callback and sends user_id with age_tag, sex,
 * status_tag, playitmes, withwho and level as form parameters, which SignUtil.addSign processes
 * first. It shows a loading dialog and runs a ProfileUpdateTask, which reads url, params,
 * activity, dialog and callback from this object's fields.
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

public class ProfileUpdateRequest extends JsonUtils {

    Activity activity;

    String url;
    List<NameValuePair> params;

    ProfileUpdateCallback callback;

    Dialog dialog;


    public ProfileUpdateRequest(Activity activity){
        this.activity = activity;
    }

    public void updateProfile(String user_id, String age_tag, String sex, String status_tag,
                              String playitmes, String withwho, String level, ProfileUpdateCallback callback) {
        this.callback = callback;

        // This endpoint sits under v11, unlike the v1 paths used by the login and publish
        // requests.
        url = "http://mapi.service.example//yk/v11/my/userupdate.do";

        LogUtil.log("URL", ""+url);

        params = new ArrayList<>();
        params.add(new BasicNameValuePair("user_id", user_id));
        params.add(new BasicNameValuePair("age_tag", age_tag));
        params.add(new BasicNameValuePair("sex", sex));
        params.add(new BasicNameValuePair("status_tag", status_tag));

        params.add(new BasicNameValuePair("playitmes", playitmes));
        params.add(new BasicNameValuePair("withwho", withwho));
        params.add(new BasicNameValuePair("level", level));

        params = SignUtil.addSign(params);

        // Created before the task starts because the task dismisses it on each outcome it handles.
        dialog = LoadingDialog.show(activity);
        dialog.show();

        new ProfileUpdateTask(this).execute();
    }
}
