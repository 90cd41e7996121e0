/*
 * Publishes a user entry. It stores the callback and sends userid, the label_basic,
 * label_personal, label_time, label_level and label_whatplay values, sl_name, sl_desc, sl_pic,
 * ugc_sl_poi_aid and city, plus a fixed price, as form parameters. SignUtil.addSign processes them
 * first. It then shows a loading dialog and hands this object to an ActionTask.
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

public class PublishRequest extends JsonUtils {

    Activity activity;

    String url;
    List<NameValuePair> params;

    ActionCallback callback;

    /**
     * The loading dialog field is named progress in this class, unlike dialog in LoginRequest and
     * ProfileUpdateRequest.
     */
    Dialog progress;


    public PublishRequest(Activity activity){
        this.activity = activity;
    }

    public void publish(String userid, String label_basic, String label_personal, String label_time,
                        String label_level, String sl_name, String sl_desc, String sl_pic, String ugc_sl_poi_aid,
                        String label_whatplay, String city, ActionCallback callback) {
        this.callback = callback;

        url = "http://mapi.service.example//yk/v1/ugc/slsave.do";

        LogUtil.log("URL", ""+url);

        params = new ArrayList<>();
        params.add(new BasicNameValuePair("userid", userid));
        params.add(new BasicNameValuePair("label_basic", label_basic));
        params.add(new BasicNameValuePair("label_personal", label_personal));
        params.add(new BasicNameValuePair("label_time", label_time));

        params.add(new BasicNameValuePair("label_level", label_level));
        params.add(new BasicNameValuePair("sl_name", sl_name));
        params.add(new BasicNameValuePair("sl_desc", sl_desc));
        params.add(new BasicNameValuePair("sl_pic", sl_pic));

        params.add(new BasicNameValuePair("ugc_sl_poi_aid", ugc_sl_poi_aid));
        params.add(new BasicNameValuePair("label_whatplay", label_whatplay));
        params.add(new BasicNameValuePair("city", city));
        // price is not a parameter of publish: every entry is sent with the string "0".
        params.add(new BasicNameValuePair("price", "0"));

        params = SignUtil.addSign(params);

        progress = LoadingDialog.show(activity);
        progress.show();

        // ActionTask gets this object, so url, params and callback must be set before execute(),
        // as they are above.
        new ActionTask(this).execute();
    }
}
