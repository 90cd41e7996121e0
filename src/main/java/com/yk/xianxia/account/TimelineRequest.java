/*
 * Prepares a signed POST request for one page of a user's timeline and stores the URL, parameters,
 * callback and user id in package-private fields. It then shows a loading dialog and hands this
 * object to a new TimeaxisQueryTask.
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

/**
 * 方法说明:请求用户的时间轴列表
 */
public class TimelineRequest extends JsonUtils {

    Activity context;
    Dialog loadingDialog;
    String url;
    List<NameValuePair> params;
    TimeaxisCallback callback;
    /**
     * Keeps the userid argument on the request object alongside the matching request parameter.
     */
    String userId;

    public TimelineRequest(Activity context) {
        this.context = context;
    }

    public void loadTimeline(String userid,String ismine,String cuserid ,String filter, String pageNumber, String pageSize,TimeaxisCallback callback) {
        this.callback=callback;
        this.userId=userid;
        url = "http://mapi.app-service.example//yk/v11/my/mytimeline.do";
        LogUtil.log("URL", "" + url);
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", userid));
        params.add(new BasicNameValuePair("ismine", ismine));//是否是本人
        params.add(new BasicNameValuePair("cuserid", cuserid));
        params.add(new BasicNameValuePair("filter", filter));
        // The pageNumber argument is sent under the key topage, the same paging key the comment
        // request uses.
        params.add(new BasicNameValuePair("topage", pageNumber));
        params.add(new BasicNameValuePair("pagesize", pageSize));
        // Signed after all six parameters are added.
        params = SignUtil.addSign(params);
        loadingDialog = LoadingDialog.show(context);
        loadingDialog.show();
        new TimeaxisQueryTask(this).execute();
    }
}
