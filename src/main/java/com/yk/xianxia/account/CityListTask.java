/*
 * Posts the request's params to its url on a background thread, parses the reply as JSON and
 * reports a city list to the request's callback on the UI thread. doInBackground hands off to
 * fetchJson, which returns null on any failure. onPostExecute hands off to handleResult, which
 * dismisses the request's dialog in each branch it handles. Every input and output, including url,
 * params, context, dialog, callback and the getJsonString helper, lives on the ConfigMesRequest,
 * so those must be set before execute.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.CityBean;
import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListTask extends AsyncTask<Void, Integer, JSONObject> {
    final ConfigMesRequest request;
    /**
     * Set in fetchJson on the background thread and read again in handleResult's finally block on
     * the UI thread.
     */
    private InputStream stream;

    CityListTask(ConfigMesRequest enref) {
        request = enref;
    }

    protected JSONObject fetchJson(Void... params) {
        try {
            // 将inputStream转换成String并写到LogCat中去
            stream = HttpUtil.sendRequest(request.url, request.params,
                    HttpUtil.METHOD_POST, request.context).getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    stream));
            String s1 = "";
            String s = "";
            // readLine strips line terminators, so the lines are joined with nothing between them
            // before parsing.
            while ((s1 = reader.readLine()) != null) {
                s += s1;
            }
            LogUtil.log("响应json", "" + s);

            stream.close();

            JSONObject userObject = new JSONObject(s);
            return userObject;
        } catch (Exception ex) {
            // Any failure in sending, reading or JSON parsing ends here, and the method returns
            // null.
            ex.printStackTrace();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    protected void handleResult(JSONObject userObject) {
        super.onPostExecute(userObject);
        if (userObject != null) {
            int flag = 0;

            try {
                JSONObject infoMap = userObject.getJSONObject("infoMap");
                flag = infoMap.getInt("flag");
                LogUtil.log("flag", "" + flag);

                // Only a flag of 1 counts as success. For example,
                // {"infoMap":{"flag":1},"resultList":[{...},{...}]} yields a list of two
                // CityBeans, while a flag of 0 goes to the error branch.
                if (flag == 1) {
                    request.dialog.dismiss();

                    JSONArray userData = null;

                    ArrayList<CityBean> poiClassBeen = new ArrayList<CityBean>();

                    userData = userObject.getJSONArray("resultList");
                    for (int i = 0; i < userData.length(); i++) {
                        JSONObject serviceData = userData.getJSONObject(i);
                        CityBean poiClassBean = new CityBean();

                        poiClassBean.setCon_sorts(request.getJsonString(serviceData, "con_sorts"));
                        poiClassBean.setContent(request.getJsonString(serviceData, "content"));
                        poiClassBean.setFirstletter(request.getJsonString(serviceData, "firstletter"));
                        poiClassBean.setCon_type(request.getJsonString(serviceData, "con_type"));
                        poiClassBean.setAid(request.getJsonString(serviceData, "aid"));
                        poiClassBean.setIshot(request.getJsonString(serviceData, "ishot"));
                        poiClassBeen.add(poiClassBean);


                    }
                    request.callback.isSuccess(poiClassBeen);

                } else {
                    // code is read only so that a reply without it throws JSONException and lands
                    // in the parse-error branch.
                    userObject.getString("code");
                    String msg = userObject.getString("msg");
                    request.dialog.dismiss();
                    LogUtil.log(request.context, msg);

                    // A rejected reply reaches the callback as null, while an accepted reply with
                    // an empty resultList gives an empty list.
                    request.callback.isSuccess(null);

                }
            } catch (IllegalStateException e) {
                // Neither exception branch calls the callback, so the caller only sees the dialog
                // close.
                request.dialog.dismiss();
                e.printStackTrace();

            } catch (JSONException ex) {
                request.dialog.dismiss();
                LogUtil.log(request.context, "解析异常");
                ex.printStackTrace();
            } finally {
                // On success fetchJson has already closed this stream, so this closes it again and
                // dismisses the dialog once more.
                if (stream != null) {
                    try {
                        stream.close();
                        request.dialog.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A null result means fetchJson failed for any reason, yet the same connection-timeout
            // message is logged, and the callback is not called.
            request.dialog.dismiss();

            LogUtil.log(request.context, "网络连接超时");

        }
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return fetchJson(params);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        handleResult(jsonObject);
    }

}
