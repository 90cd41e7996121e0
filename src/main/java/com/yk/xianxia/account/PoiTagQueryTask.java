/*
 * Performs the tag query POST off the UI thread, then parses the reply into AddPoiLabelBean
 * objects on the UI thread. Flag 1 inside infoMap means success, and the top-level resultList is
 * then mapped item by item. Any other flag shows the top-level msg as a toast and reports false
 * with a null list. A null result from the background step, meaning the request or JSON parsing
 * failed, shows a connection-timeout toast.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.AddPoiLabelBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

class PoiTagQueryTask extends AsyncTask<Void, Void, JSONObject> {
    final PoiTagQueryRequest request;
    private JSONArray resultArray;
    private JSONObject responseObject;
    private InputStream responseStream;

    PoiTagQueryTask(PoiTagQueryRequest request) {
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
                } catch (IOException e1) {
                    e1.printStackTrace();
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
                    // The dialog is dismissed before the list is parsed, so a JSONException while
                    // mapping items dismisses it again and shows the parse-error toast.
                    request.progressDialog.dismiss();
                    ArrayList<AddPoiLabelBean> datas = new ArrayList();
                    resultArray = infoMap.getJSONArray("resultList");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject json1 = resultArray.getJSONObject(i);
                        AddPoiLabelBean bean = new AddPoiLabelBean();
                        // Fields are read with the getJsonString helper that the request inherits
                        // from JsonUtils.
                        bean.setLabel_type(request.getJsonString(json1, "label_type"));
                        bean.setDic_poi_label(request.getJsonString(json1, "dic_poi_label"));
                        bean.setAid(request.getJsonString(json1, "aid"));
                        datas.add(bean);
                    }
                    request.callback.isSuccess(true, datas);
                } else {
                    String code = infoMap.getString("code");
                    String msg = infoMap.getString("msg");
                    request.progressDialog.dismiss();
                    LogUtil.showToast(request.context, msg);
                    request.callback.isSuccess(false, null);
                }
            } catch (IllegalStateException e) {
                request.progressDialog.dismiss();
                e.printStackTrace();
            } catch (JSONException e) {
                request.progressDialog.dismiss();
                LogUtil.showToast(request.context, "解析异常");
                e.printStackTrace();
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
        }
    }
}
