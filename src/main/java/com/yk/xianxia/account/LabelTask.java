/*
 * Fetches the scene label list off the UI thread and turns each resultList entry into a LabelBean.
 * doInBackground returns the parsed reply or null. onPostExecute checks infoMap.flag and dismisses
 * the loading dialog. On success it calls back with the labels; otherwise it shows the server msg,
 * a parse error or a timeout message, then calls back with false and null.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.LabelBean;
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

/**
 * 方法说明:场景标签查询
 */
class LabelTask extends AsyncTask<Void, Void, JSONObject> {
    final LabelRequest request;
    private InputStream stream;

    LabelTask(LabelRequest labelRequest) {
        this.request = labelRequest;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject object = null;
        try {
            stream = HttpUtil.sendRequest(request.url,
                    request.params, HttpUtil.METHOD_POST, request.context).getContent();
            BufferedReader in = new BufferedReader(new InputStreamReader(stream));
            String line = "";
            String result = "";
            // Lines are joined with no separator; the JSON parse does not depend on the dropped
            // line breaks.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            LogUtil.log("响应json", "" + result);
            stream.close();
            object = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This finally runs on success as well as failure, so the stream is closed here a
            // second time after the explicit close above.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                JSONObject infoMap = result.getJSONObject("infoMap");
                int flag = infoMap.getInt("flag");
                LogUtil.log("flag", "" + flag);
                if (flag == 1) {
                    request.loadingDialog.dismiss();
                    ArrayList<LabelBean> labels = new ArrayList<LabelBean>();
                    JSONArray array = result.getJSONArray("resultList");
                    // An empty resultList still counts as success and gives the callback an empty
                    // list, not null.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemObject = array.getJSONObject(i);
                        LabelBean bean = new LabelBean();
                        bean.setAid(request.getJsonString(itemObject, "aid"));
                        bean.setSl_label(request.getJsonString(itemObject, "sl_label"));
                        bean.setSl_label_type(request.getJsonString(itemObject, "sl_label_type"));
                        bean.setSl_label_type_name(request.getJsonString(itemObject, "sl_label_type_name"));
                        bean.setSl_label_type_two(request.getJsonString(itemObject, "sl_label_type_two"));
                        labels.add(bean);
                    }
                    request.callback.isSuccess(true, labels);
                } else {
                    // Reading code makes it required: without it JSONException replaces the msg
                    // toast with 解析异常.
                    result.getString("code");
                    String msg = result.getString("msg");
                    request.loadingDialog.dismiss();
                    LogUtil.showMessage(request.context, msg);
                    request.callback.isSuccess(false, null);
                }
            } catch (JSONException e) {
                request.loadingDialog.dismiss();
                LogUtil.showMessage(request.context, "解析异常");
                e.printStackTrace();
                request.callback.isSuccess(false, null);
            } finally {
                // stream is set whenever a reply was parsed, so on every branch above this closes
                // it again and dismisses the dialog once more.
                if (stream != null) {
                    try {
                        stream.close();
                        request.loadingDialog.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // null comes from any background failure, including a body that is not JSON, yet it is
            // shown as a timeout.
            request.loadingDialog.dismiss();
            LogUtil.showMessage(request.context, "网络连接超时");
            request.callback.isSuccess(false, null);
        }
    }
}
