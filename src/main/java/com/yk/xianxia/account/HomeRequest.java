/*
 * Builds the signed POST for the home feed and starts HomeTask, which reads url, params, activity,
 * dialog and callback back from this object. queryHome is the only method that fills url, params,
 * callback and dialog, so it must run before the task. The activity comes from the constructor and
 * is used for the loading dialog and by the task.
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

import org.apache.http.message.BasicNameValuePair;

public class HomeRequest extends JsonUtils {
    String url;
    List params;
    HomeCallback callback;
    Activity activity;
    Dialog dialog;
    public HomeRequest(Activity activity) {
        this.activity=activity;
    }

    /**
     * Both userid and userId are sent, under the keys userid and user_id. Several label arguments
     * go out under shorter keys, such as label_level as level.
     */
    public void queryHome(String userid,  String city,  String userId,
            String label_basic,  String time,  String label_level,
            String price,  String label_play_what,  String label_personal,
             String lon,  String lat,  String startcity,  String orderby,  String topage,
            String pagesize,    HomeCallback callback) {
        this.callback = callback;
        url = "http://mapi.service.example//app/v12/home/home.do";
        LogUtil.log("URL", url + "");
        params = new ArrayList();
        params.add(new BasicNameValuePair("userid", userid));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("labelbasic", label_basic));
        params.add(new BasicNameValuePair("time", time));
        params.add(new BasicNameValuePair("level", label_level));
        params.add(new BasicNameValuePair("price", price));
        params.add(new BasicNameValuePair("labelPlaywhat", label_play_what));
        params.add(new BasicNameValuePair("labelPersonal", label_personal));
        params.add(new BasicNameValuePair("lon", lon));
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("startcity", startcity));
        params.add(new BasicNameValuePair("orderby", orderby));
        params.add(new BasicNameValuePair("topage", topage));
        params.add(new BasicNameValuePair("pagesize", pagesize));

        // addSign receives the full list of pairs, and its returned list replaces params; that
        // list is what the task posts.
        params = SignUtil.addSign(params);
        dialog = LoadingDialog.show(activity);
        dialog.show();
        // A second call before this task finishes overwrites callback and dialog, which the
        // running task reads when it completes.
        new HomeTask(this).execute();
    }


}
