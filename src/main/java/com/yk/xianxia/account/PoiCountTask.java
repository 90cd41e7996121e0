/*
 * Fetches the numOfSlByPoi count for one slPoiId on a background thread and reports it to the
 * PoiCountRequest's callback on the UI thread. fetchJson reads and parses the body and returns
 * null on failure. handleResult reads the count from infoMap when flag is 1 and otherwise reports
 * false with 0.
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

class PoiCountTask extends AsyncTask<Void, Integer, JSONObject> {
    final PoiCountRequest request;
    private InputStream stream;
    private JSONArray poilist;
    private JSONObject poi;
    PoiCountTask(PoiCountRequest enref) {
        request = enref;
    }

    protected JSONObject fetchJson(Void... params) {
        try {
            // 将inputStream转换成String并写到LogCat中去
            stream = HttpUtil.sendRequest(request.url, request.params,
                    HttpUtil.METHOD_POST, request.activity).getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    stream));
            String s1 = "";
            String s = "";
            // readLine drops line terminators, so the joined string contains none.
            while ((s1 = reader.readLine()) != null) {
                s += s1;
            }
            LogUtil.log("响应json", "" + s);

            stream.close();

            JSONObject userObject = new JSONObject(s);
            return userObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // This finally block runs on success too, after the stream was closed above, so the
            // stream is closed a second time.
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

    /**
     * Every handled branch dismisses the dialog and calls the callback once, with 0 standing in
     * for the count whenever the first argument is false.
     */
    protected void handleResult(JSONObject userObject) {
        super.onPostExecute(userObject);
        if (userObject != null) {
            int flag = 0;

            try {
                JSONObject infoMap = userObject.getJSONObject("infoMap");
                flag = infoMap.getInt("flag");
                LogUtil.log("flag", "" + flag);

                if (flag == 1) {
                    request.dialog.dismiss();



                    // The count sits inside infoMap beside flag, not at the top level. For
                    // example, {"infoMap":{"flag":1,"numOfSlByPoi":4}} reports true with 4.
                    int numOfSlByPoi = infoMap.getInt("numOfSlByPoi");
                    request.callback.isSuccess(true, numOfSlByPoi);
                } else {
                    // code is read only so that a reply lacking it throws JSONException and takes
                    // the parse-error branch.
                    userObject.getString("code");
                    String msg = userObject.getString("msg");
                    request.dialog.dismiss();
                    LogUtil.log(request.activity, msg);

                    request.callback.isSuccess(false, 0);

                }
            } catch (IllegalStateException e) {
                request.dialog.dismiss();
                e.printStackTrace();

                request.callback.isSuccess(false, 0);
            } catch (JSONException ex) {
                request.dialog.dismiss();
                LogUtil.log(request.activity, "解析异常");
                ex.printStackTrace();

                request.callback.isSuccess(false, 0);
            } finally {
                // fetchJson's finally has already closed this stream; the non-null check here only
                // gates a repeat close and another dismiss.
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
            // Null means fetchJson failed for any reason, and the same connection-timeout message
            // is logged for all of them.
            request.dialog.dismiss();

            LogUtil.log(request.activity, "网络连接超时");

            request.callback.isSuccess(false, 0);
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
