/*
 * Runs the POI save or update POST off the UI thread and reports the outcome to the request's
 * callback on the UI thread. The body is read whole and parsed as JSON. Flag 1 inside infoMap is
 * success, and any other flag toasts infoMap.reason. Failures in the background step return null
 * and are reported as a connection timeout. JSON errors on the UI thread show a parse-error toast,
 * and every callback call here passes null as the second argument.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

class PoiUpdateTask extends AsyncTask<Void, Void, JSONObject> {
    final PoiUpdateRequest request;
    private JSONArray resultArray;
    private JSONObject infoObject;
    private JSONObject errorObject;
    private JSONArray listArray;
    private JSONObject responseObject;
    private InputStream responseStream;

    PoiUpdateTask(PoiUpdateRequest request) {
        this.request = request;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            responseStream = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.context).getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
            String allString = "";
            String line;
            while (null != (line = reader.readLine())) {
                allString += line;
            }
            LogUtil.log("响应json", allString + "");
            responseStream.close();
            return new JSONObject(allString);
        } catch (Exception e) {
            e.printStackTrace();
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject infoMap) {
        super.onPostExecute(infoMap);
        if (infoMap != null) {
            try {
                JSONObject json = infoMap.getJSONObject("infoMap");
                int flag = json.getInt("flag");
                LogUtil.log("flag", flag + "");
                if (flag == 1) {
                    request.progressDialog.dismiss();
                    request.callback.isSuccess(true, null);
                } else {
                    // Unlike the case action task, the failure message is read from inside
                    // infoMap, not the top level.
                    String info = json.getString("reason");
                    request.progressDialog.dismiss();
                    LogUtil.showToast(request.context, info);
                    request.callback.isSuccess(false, null);
                }
            } catch (IllegalStateException e) {
                request.progressDialog.dismiss();
                e.printStackTrace();
                request.callback.isSuccess(false, null);
            } catch (JSONException e) {
                request.progressDialog.dismiss();
                LogUtil.showToast(request.context, "解析异常");
                e.printStackTrace();
                request.callback.isSuccess(false, null);
            } finally {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                        request.progressDialog.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            request.progressDialog.dismiss();
            LogUtil.showToast(request.context, "网络连接超时");
            request.callback.isSuccess(false, null);
        }
    }
}
