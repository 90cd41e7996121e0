/*
 * Runs the profile update for a ProfileUpdateRequest. doInBackground posts the request's params
 * off the UI thread, logs the raw body and parses it, returning null on any failure. onPostExecute
 * dismisses the request's dialog and calls the callback with true only when infoMap.flag is 1.
 * Otherwise it shows the server reason, a parse-error message or a timeout message and calls it
 * with false. Nothing in the body is read beyond flag and reason.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateTask extends AsyncTask<Void, Void, JSONObject> {

    final ProfileUpdateRequest request;

    ProfileUpdateTask(ProfileUpdateRequest request){
        this.request = request;
    }

    private InputStream stream;

    private JSONArray array;
    private JSONObject jsonObj;
    private JSONObject root;
    private JSONObject infoItem;
    private JSONArray listArray;


    @Override
    protected JSONObject doInBackground(Void... params) {

        // Null unless the body is both read and parsed; the catch below swallows any exception, so
        // the caller sees only null.
        JSONObject jsonObj = null;

        try {
            //取出响应字符串
            stream = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.activity).getContent();

            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String s = "";
            String result = "";
            while ((s = br.readLine()) != null) {
                s = s.toString();
                result +=s;
            }
            // Logs the full body before parsing, so a malformed response is still visible in the
            // log.
            LogUtil.log("响应json", result+"");
            stream.close();

            //获取整个Json对象
            jsonObj = new JSONObject(result);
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
        return jsonObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObj) {
        super.onPostExecute(jsonObj);
        // Null covers network and parse failures alike, so both end in the timeout message.
        if (jsonObj != null) {
            try {
                JSONObject jsonObject2 = jsonObj.getJSONObject("infoMap");

                int flag = jsonObject2.getInt("flag");
                LogUtil.log("flag", "" + flag);
                if (flag == 1) {
                    request.dialog.dismiss();

                    request.callback.isSuccess(true);

                } else {
                    // A missing reason key throws here and diverts to the JSONException branch
                    // with its parse-error message.
                    String reason = jsonObject2.getString("reason");
                    request.dialog.dismiss();
                    LogUtil.showMessage(request.activity, reason+"");

                    request.callback.isSuccess(false);
                }

            } catch (IllegalStateException e) {
                request.dialog.dismiss();

                e.printStackTrace();
                request.callback.isSuccess(false);
            } catch (JSONException e) {
                request.dialog.dismiss();
                LogUtil.showMessage(request.activity, "解析异常");

                e.printStackTrace();
                request.callback.isSuccess(false);
            } finally {
                // Runs after every branch above, closing the stream field again and dismissing the
                // dialog once more.
                if(stream != null){
                    try {
                        stream.close();
                        request.dialog.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            request.dialog.dismiss();
            LogUtil.showMessage(request.activity, "网络连接超时");

            request.callback.isSuccess(false);
        }
    }
}
