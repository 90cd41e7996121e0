/*
 * Runs the tag query off the UI thread and converts its JSON reply into AddPoiLabelBean items.
 * doInBackground posts the request's URL and signed parameters, joins the body into one string and
 * parses it, yielding null on any exception. onPostExecute dismisses the request's loading dialog.
 * When infoMap.flag is 1, it passes the parsed tags to the callback with true.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.AddPoiLabelBean;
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
 * 方法说明:标签查询
 */
class TagQueryTask extends AsyncTask<Void, Void, JSONObject> {
    final TagQueryRequest request;
    /**
     * Held in a field so onPostExecute can close it again.
     */
    private InputStream stream;
    private JSONObject info;
    private JSONArray array;

    TagQueryTask(TagQueryRequest tagQueryRequest) {
        this.request = tagQueryRequest;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject object = null;
        try {
            stream = HttpUtil.sendRequest(request.url,
                    request.params, HttpUtil.METHOD_POST, request.context).getContent();
            BufferedReader in = null;
            in = new BufferedReader(new InputStreamReader(stream));
            String line = "";
            String result = "";
            // Lines are concatenated without separators, which keeps the JSON valid because line
            // breaks only appear as whitespace between tokens.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            LogUtil.log("响应json", "" + result);
            stream.close();
            object = new JSONObject(result);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
                // Only flag 1 counts as success. Any other value shows the reply's top-level msg
                // and reports false with a null list.
                if (flag == 1) {
                    request.loadingDialog.dismiss();
                    ArrayList<AddPoiLabelBean> addPoiLabelArrayList = new ArrayList<AddPoiLabelBean>();
                    //解析resultList里面的内容
                    array = result.getJSONArray("resultList");
                    // Each array entry maps sl_label_type, sl_label and aid onto one bean. An
                    // empty resultList gives an empty list.
                    for (int i = 0; i < array.length(); i++) {
                        AddPoiLabelBean addPoiLabelBean = new AddPoiLabelBean();
                        JSONObject itemObject = array.getJSONObject(i);
                        addPoiLabelBean.setLabel_type(request.getJsonString(itemObject, "sl_label_type"));//标签类型
                        addPoiLabelBean.setDic_poi_label(request.getJsonString(itemObject, "sl_label"));//标签内容
                        addPoiLabelBean.setAid(request.getJsonString(itemObject, "aid"));
                        addPoiLabelArrayList.add(addPoiLabelBean);
                    }
                    request.callback.isSuccess(true,addPoiLabelArrayList);
                } else {
                    // The result is unused, but a missing code key raises JSONException and is
                    // handled by the parse-error catch.
                    result.getString("code");
                    String msg = result.getString("msg");
                    request.loadingDialog.dismiss();
                    LogUtil.showMessage(request.context, msg);
                    request.callback.isSuccess(false,null);
                }
            } catch (IllegalStateException e) {
                request.loadingDialog.dismiss();
                e.printStackTrace();
            } catch (JSONException e) {
                request.loadingDialog.dismiss();
                LogUtil.showMessage(request.context, "解析异常");
                e.printStackTrace();
            } finally {
                // After a response body was obtained, this closes the stream again and dismisses
                // the dialog once more.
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
            // Reached when doInBackground returned null, whatever the cause.
            request.loadingDialog.dismiss();
            LogUtil.showMessage(request.context, "网络连接超时");
        }
    }
}
