/*
 * Submits edits to an existing entry identified by usl_id. Eleven caller values plus a fixed price
 * go into a name/value list, which is signed through SignUtil.addSign. SlDetailUpdateTask sends
 * the list while a loading dialog shows, reading the package-private fields below, and calls back
 * with the result.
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

/**
 * 修改闲侠
 * URL:/yk/v1/ugc/slDetailUpdate.do
 */

public class SlDetailUpdateRequest extends JsonUtils {
    SlDetailUpdateCallback callback;
    Dialog progressDialog;
    List params;
    Activity context;
    String url;

    public SlDetailUpdateRequest(Activity context) {
        this.context = context;
    }

    /**
     * The label_* arguments and usl_pic are each passed as a single string, so any list must be
     * joined by the caller. uslId is sent under the key usl_id.
     */
    public void submitSlDetailUpdate(String userid, String label_basic, String label_personal, String label_time,
                                     String label_level, String usl_name, String usl_desc, String usl_pic,
                                     String ugc_sl_poi_aid, String label_whatplay, String uslId,
                                     SlDetailUpdateCallback callback) {
        this.callback = callback;
        url = "http://api.example//yk/v1/ugc/slDetailUpdate.do";
        LogUtil.log("URL", url + "");
        params = new ArrayList();
        params.add(new BasicNameValuePair("userid", userid));
        params.add(new BasicNameValuePair("label_basic", label_basic));
        params.add(new BasicNameValuePair("label_personal", label_personal));
        params.add(new BasicNameValuePair("label_time", label_time));
        params.add(new BasicNameValuePair("label_level", label_level));
        params.add(new BasicNameValuePair("usl_name", usl_name));
        params.add(new BasicNameValuePair("usl_desc", usl_desc));
        params.add(new BasicNameValuePair("usl_pic", usl_pic));
        params.add(new BasicNameValuePair("ugc_sl_poi_aid", ugc_sl_poi_aid));
        params.add(new BasicNameValuePair("label_whatplay", label_whatplay));
        // There is no price argument; the request always sends price as "0".
        params.add(new BasicNameValuePair("price", "0"));
        params.add(new BasicNameValuePair("usl_id", uslId));
        // The task sends the list returned here, so every parameter must be added before this
        // line.
        params = SignUtil.addSign(params);
        progressDialog = LoadingDialog.show(context);
        progressDialog.show();
        new SlDetailUpdateTask(this).execute();
    }
}
