/*
 * Loads configuration data. It signs an empty parameter list, shows a loading dialog and passes
 * this object, with url, params, dialog and callback set, to a new CityListTask.
 */
package com.yk.xianxia.account;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

/**
 * 获取配置表相关信息
 URL:/yk/v1/home/configmes.do
 */

public class ConfigMesRequest extends JsonUtils {
    CityListCallback callback;
    Dialog dialog;
    List params;
    Activity context;
    String url;

    public ConfigMesRequest(Activity context) {
        this.context = context;
    }

    public void loadConfig(CityListCallback callback) {
        this.callback = callback;
        url = "http://api.example//yk/v1/home/configmes.do";
        LogUtil.log("URL", url + "");
        params = new ArrayList();
        // No parameters are added before signing, so the request carries only what
        // SignUtil.addSign returns.
        params = SignUtil.addSign(params);
        dialog = LoadingDialog.show(context);
        dialog.show();
        new CityListTask(this).execute();
}

}
