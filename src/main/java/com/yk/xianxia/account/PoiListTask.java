/*
 * Fetches a list of places in the background and turns each resultList entry into a place bean,
 * with its picture list split out. doInBackground posts the request object's url and params and
 * returns the parsed reply or null. onPostExecute checks infoMap.flag, builds the list, dismisses
 * the request's dialog and passes the result to the request's callback.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//继承AsyncTask,并在子线程中实现从服务器读取数据
class PoiListTask extends AsyncTask<Void, Void, JSONObject> {
    /**
     * Supplies url, params and activity for the call, and the dialog and callback for the outcome.
     */
    final MyPoiListRequest request;

    private InputStream is;
    private JSONObject item;
    private JSONObject infoObject;
    private JSONArray resultArray;

    PoiListTask(MyPoiListRequest request) {
        super();
        this.request = request;
    }

    /**
     * Returns null on any exception; the stream is closed in finally, so it is closed on both
     * success and failure.
     */
    protected JSONObject doInBackground(Void... params) {

        JSONObject jObject = null;

        try {

            is = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.activity).getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";

            String lineString = "";
            // Lines are joined with no separator because readLine drops the line breaks.
            while ((line = reader.readLine()) != null) {
                lineString += line;
            }
            LogUtil.log("响应json", "" + lineString);
            is.close();

            // Invalid JSON throws here and is caught below, which leaves the return value null.
            jObject = new JSONObject(lineString);

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        if (result != null) {

            try {

                infoObject = result.getJSONObject("infoMap");
                int flag = infoObject.getInt("flag");
                LogUtil.log("flag", flag + "");
                // Only flag 1 is success; any other value shows infoMap's reason and reports
                // false.
                if (flag == 1) {

                    resultArray = result.getJSONArray("resultList");
                    ArrayList<PoiBean> allPoiList = new ArrayList<PoiBean>();

                    for (int i = 0; i < resultArray.length(); i++) {

                        PoiBean bean = new PoiBean();
                        // Each place gets a fresh list, so places never share picture entries;
                        // with a null or empty pic_pathname it stays empty but is still set.
                        ArrayList<String> poi_pic = new ArrayList<String>();

                        item = resultArray.getJSONObject(i);

                        // 图片路径
                        String picString = request.getJsonString(item, "pic_pathname");
                        if (picString != null && picString.length() > 0) {
                            // Splits on commas, so x.jpg,y.jpg gives two entries; split drops
                            // trailing empty strings, so x.jpg,y.jpg, also gives two.
                            String[] picStrings = picString.split("[,]");
                            poi_pic.addAll(Arrays.asList(picStrings));
                        }
                        bean.setPoi_pic(poi_pic);

                        bean.setLon(request.getJsonString(item, "lon"));
                        bean.setTel(request.getJsonString(item, "tel"));
                        bean.setAid(request.getJsonString(item, "aid"));
                        // The label key fills poi_label, and poi_id and poi_typecode come from
                        // unprefixed keys, while upoi_id goes to its own field.
                        bean.setPoi_label(request.getJsonString(item, "label"));
                        bean.setPoi_id(request.getJsonString(item, "poi_id"));
                        bean.setPrice(request.getJsonString(item, "price"));
                        bean.setAddress(request.getJsonString(item, "address"));
                        bean.setStars(request.getJsonString(item, "stars"));

                        bean.setPlay_time(request.getJsonString(item, "play_time"));
                        bean.setPoi_name(request.getJsonString(item, "poi_name"));
                        bean.setRecom_reason(request.getJsonString(item, "recom_reason"));
                        bean.setPoi_typecode(request.getJsonString(item, "poi_typecode"));
                        bean.setLat(request.getJsonString(item, "lat"));
                        bean.setType(request.getJsonString(item, "type"));
                        bean.setCity(request.getJsonString(item, "city"));
                        bean.setUpoi_id(request.getJsonString(item, "upoi_id"));
                        bean.setCdate(request.getJsonString(item, "cdate"));

                        allPoiList.add(bean);

                    }

                    // The dialog closes, then the callback gets true and the list, which is empty
                    // rather than null when resultList has no entries.
                    request.progressDialog.dismiss();

                    request.callback.isSuccess(true, allPoiList);

                } else {
                    // A missing reason throws JSONException, which falls into the parse-error
                    // branch.
                    String reason = infoObject.getString("reason");

                    request.progressDialog.dismiss();
                    LogUtil.showMessage(request.activity, reason);
                    request.callback.isSuccess(false, null);
                }

            } catch (IllegalStateException e) {
                // IllegalStateException reports failure with no message shown.
                request.progressDialog.dismiss();
                e.printStackTrace();
                request.callback.isSuccess(false, null);
            } catch (JSONException e) {
                request.progressDialog.dismiss();
                // A malformed or incomplete reply shows a parse-error message before reporting
                // false.
                LogUtil.showMessage(request.activity, "解析异常");
                e.printStackTrace();
                request.callback.isSuccess(false, null);
            } finally {
                // Runs after each handled branch; when the stream had been opened it closes it and
                // dismisses the dialog again.
                if (is != null) {
                    try {
                        is.close();
                        request.progressDialog.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            request.progressDialog.dismiss();
            // A null result covers any failure in doInBackground, network or parse, and each gets
            // the same timeout message.
            LogUtil.showMessage(request.activity, "网络连接超时");
            request.callback.isSuccess(false, null);
        }

    }

}
