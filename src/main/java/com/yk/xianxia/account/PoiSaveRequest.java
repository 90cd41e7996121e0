/*
 * Submits a new POI by filling the url, params, callback and progressDialog fields inherited from
 * PoiUpdateRequest with the save endpoint and fifteen values. It then runs PoiUpdateTask, which
 * handles the reply as for an update: flag 1 inside infoMap means success, and otherwise
 * infoMap.reason is toasted.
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
 * 新增POI
 *
 * 保存POI信息，POI信息上报
 * URL:/yk/v1/ugc/poisave.do
 */
public class PoiSaveRequest extends PoiUpdateRequest {

    /**
     * Only stores the Activity through the parent constructor; nothing is sent until submitPoi.
     */
    public PoiSaveRequest(Activity context) {
        super(context);
    }

    /**
     * Sends the same fields as submitPoiUpdate, in the same order, except poiid_aid. Every value
     * is a string, so numbers and lists such as piclist must already be encoded by the caller. The
     * callback goes into the StringResultCallback field, which PoiUpdateTask calls with null as
     * the second argument.
     */
    public void submitPoi(String userid, String poiid, String poiname, String price, String star,
                          String playtime, String piclist, String poitaglist, String ugccontent, String poitype,
                          String lat, String lon, String tel, String address, String city, StringResultCallback callback) {
        this.callback = callback;
        url = "http://api.example//yk/v1/ugc/poisave.do";
        LogUtil.log("URL", url + "");
        params = new ArrayList();
        params.add(new BasicNameValuePair("userid", userid));
        params.add(new BasicNameValuePair("poiid", poiid));
        params.add(new BasicNameValuePair("poiname", poiname));
        params.add(new BasicNameValuePair("price", price));
        params.add(new BasicNameValuePair("star", star));
        params.add(new BasicNameValuePair("playtime", playtime));
        params.add(new BasicNameValuePair("piclist", piclist));
        params.add(new BasicNameValuePair("poitaglist", poitaglist));
        params.add(new BasicNameValuePair("ugccontent", ugccontent));
        params.add(new BasicNameValuePair("poitype", poitype));
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("lon", lon));
        params.add(new BasicNameValuePair("tel", tel));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("city", city));
        params = SignUtil.addSign(params);
        progressDialog = LoadingDialog.show(context);
        progressDialog.show();
        new PoiUpdateTask(this).execute();
    }
}
