/*
 * Submits changes to an existing POI. Each argument becomes a name/value pair in a fixed order,
 * and the list is passed through SignUtil.addSign. A loading dialog is shown while PoiUpdateTask
 * runs the POST and calls back. PoiSaveRequest subclasses this class and reuses these
 * package-private fields for the save endpoint.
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
 * 修改POI
 *      POI信息修改上报
 *      URL:/yk/v1/ugc/poiupdate.do
 */
public class PoiUpdateRequest extends JsonUtils {
    /**
     * Typed as StringResultCallback, which fits both the PoiUpdateCallback from submitPoiUpdate
     * and the StringResultCallback from PoiSaveRequest.
     */
    StringResultCallback callback;
    Dialog progressDialog;
    List params;
    Activity context;
    String url;

    public PoiUpdateRequest(Activity context) {
        this.context = context;
    }

    /**
     * Sends sixteen parameters: the fifteen that a save also sends, plus poiid_aid. All arrive as
     * strings and are added to the list as given, so null or empty values are not filtered here.
     */
    public void submitPoiUpdate(String userid, String poiid, String poiname, String price, String star,
                                String playtime, String piclist, String poitaglist, String ugccontent, String poitype,
                                String lat, String lon, String tel, String address, String city, String poiid_aid,
                                PoiUpdateCallback callback) {
        this.callback = callback;
        url = "http://api.example//yk/v1/ugc/poiupdate.do";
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
        params.add(new BasicNameValuePair("poiid_aid", poiid_aid));
        // Must run after every add, because the task sends the list this call returns.
        params = SignUtil.addSign(params);
        progressDialog = LoadingDialog.show(context);
        progressDialog.show();
        new PoiUpdateTask(this).execute();
    }
}
