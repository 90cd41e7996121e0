/*
 * Loads one detail record in the background and builds it from two parts of the reply: resultList
 * gives the places, and infoMap.slinfo, keyed by the requested id, gives the record's own fields.
 * doInBackground returns the parsed reply or null. onPostExecute checks infoMap.flag, fills the
 * bean, dismisses the request's dialog and calls the request's callback. The id stored on the
 * request links the two steps, so the request must be loaded before the task runs.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.Bean.SceneDetailBean;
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

class SceneDetailTask extends AsyncTask<Void, Void, JSONObject> {

    private InputStream is;

    private JSONObject item;
    private JSONObject slInfo;
    private JSONArray poiArray;

    SceneDetailTask(SceneDetailRequest request) {
        super();
        this.request = request;
    }

    /**
     * Supplies url, params and activity for the call, slId for the lookup, and the dialog and
     * callback for the outcome.
     */
    final SceneDetailRequest request;

    @Override
    protected JSONObject doInBackground(Void... params) {
        // Stays null unless the whole body is read and parsed, and onPostExecute reads null as a
        // network failure.
        JSONObject jObject = null;

        try {

            is = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.activity).getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            String lineString = "";
            // readLine drops line breaks, so lines are joined directly into one JSON string.
            while ((line = reader.readLine()) != null) {
                lineString += line;
            }
            LogUtil.log("响应json", "" + lineString);
            is.close();

            jObject = new JSONObject(lineString);

        } catch (Exception e) {
            // Any exception, from the request, the read or the JSON parse, leaves jObject null
            // after the stream is closed, if it was opened.
            e.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }

        return jObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        // 判断是否拿到数据
        if (result != null) {

            try {

                JSONObject infoObject = result.getJSONObject("infoMap");
                int flag = infoObject.getInt("flag");
                LogUtil.log("flag", flag + "");
                // Only flag 1 is success; other values take the error branch.
                if (flag == 1) {

                    // 解析json
                    request.progressDialog.dismiss();
                    // The dialog is already dismissed before parsing starts, and the catch
                    // branches below dismiss it again on a parse error.
                    ArrayList<PoiBean> allPoiList = new ArrayList<PoiBean>();
                    SceneDetailBean bean = new SceneDetailBean();

                    JSONArray poilistArray = result.getJSONArray("resultList");

                    for (int i = 0; i < poilistArray.length(); i++) {

                        PoiBean poiBean = new PoiBean();
                        // Each place gets its own picture list; a null or empty poi_pic leaves it
                        // empty, but it is still set.
                        ArrayList<String> poi_pic = new ArrayList<String>();

                        item = poilistArray.getJSONObject(i);

                        // 图片路径
                        String picString = request.getJsonString(item, "poi_pic");
                        if (picString != null && picString.length() > 0) {
                            // Comma split: x.jpg,y.jpg gives two entries, and trailing empty
                            // pieces are dropped.
                            String[] picStrings = picString.split("[,]");
                            poi_pic.addAll(Arrays.asList(picStrings));
                        }
                        poiBean.setPoi_pic(poi_pic);

                        poiBean.setLon(request.getJsonString(item, "lon"));
                        poiBean.setTel(request.getJsonString(item, "tel"));
                        poiBean.setAid(request.getJsonString(item, "aid"));
                        poiBean.setPoi_label(request.getJsonString(item, "poi_label"));
                        // The place id and type code come from the upoi_ prefixed keys.
                        poiBean.setPoi_id(request.getJsonString(item, "upoi_id"));
                        poiBean.setPrice(request.getJsonString(item, "price"));
                        poiBean.setAddress(request.getJsonString(item, "address"));
                        poiBean.setStars(request.getJsonString(item, "stars"));

                        poiBean.setPlay_time(request.getJsonString(item, "play_time"));
                        poiBean.setPoi_name(request.getJsonString(item, "poi_name"));
                        poiBean.setRecom_reason(request.getJsonString(item, "recom_reason"));
                        poiBean.setPoi_typecode(request.getJsonString(item,
                                "upoi_typecode"));
                        poiBean.setLat(request.getJsonString(item, "lat"));

                        allPoiList.add(poiBean);
                    }
                    bean.setPoilist(allPoiList);

                    // slinfo is an object keyed by record id, so the entry is found with the id
                    // passed to loadSceneDetail; for id 42 it reads slinfo["42"]. A missing key
                    // throws JSONException.
                    slInfo = infoObject.getJSONObject("slinfo").getJSONObject(request.slId);

                    bean.setUser_head_img(request.getJsonString(slInfo, "user_head_img"));
                    bean.setLabel_time(request.getJsonString(slInfo, "label_time"));
                    bean.setIsdaren(request.getJsonString(slInfo, "isdaren"));
                    bean.setLabel_level(request.getJsonString(slInfo, "label_level"));
                    // Several fields come from usl_ prefixed keys: usl_id fills aid, and usl_desc,
                    // usl_name and usl_pic fill the description, name and picture.
                    bean.setAid(request.getJsonString(slInfo, "usl_id"));
                    bean.setLabel_basic(request.getJsonString(slInfo, "label_basic"));
                    bean.setSl_desc(request.getJsonString(slInfo, "usl_desc"));
                    bean.setCommentnum(request.getJsonString(slInfo, "commentnum"));

                    bean.setUser_name(request.getJsonString(slInfo, "user_name"));
                    bean.setSl_name(request.getJsonString(slInfo, "usl_name"));
                    bean.setIsPraise(request.getJsonString(slInfo, "isPraise"));
                    bean.setPrice(request.getJsonString(slInfo, "price"));
                    bean.setLabel_whatplay(request.getJsonString(slInfo, "label_whatplay"));
                    bean.setIsCollection(request.getJsonString(slInfo, "isCollection"));
                    bean.setLabel_personal(request.getJsonString(slInfo, "label_personal"));

                    bean.setUser_id(request.getJsonString(slInfo, "user_id"));
                    bean.setSl_pic(request.getJsonString(slInfo, "usl_pic"));
                    bean.setCdate(request.getJsonString(slInfo, "cdate"));
                    bean.setDr_label(request.getJsonString(slInfo, "dr_label"));

                    // There is no dismiss here because it already happened before parsing.
                    request.callback.isSuccess(true, bean);
                } else {
                    // This branch reads code and msg from the top level of the reply, not from
                    // infoMap; if either is missing, JSONException sends control to the
                    // parse-error branch instead.
                    String code = result.getString("code");
                    String message = result.getString("msg");

                    request.progressDialog.dismiss();
                    LogUtil.showMessage(request.activity, message);
                    request.callback.isSuccess(false, null);
                }
            } catch (IllegalStateException e) {
                // IllegalStateException reports false without showing a message.
                request.progressDialog.dismiss();
                e.printStackTrace();
                request.callback.isSuccess(false, null);
            } catch (JSONException e) {
                request.progressDialog.dismiss();
                // Missing fields, including an absent slinfo entry, show a parse-error message and
                // report false with null.
                LogUtil.showMessage(request.activity, "解析异常");
                e.printStackTrace();
                request.callback.isSuccess(false, null);
            } finally {
                // Runs after each handled branch and dismisses the dialog again when the stream
                // had been opened.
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
            // 提示网络连接异常
            request.progressDialog.dismiss();
            // A null result covers network, read and parse failures alike, and each shows the same
            // timeout message.
            LogUtil.showMessage(request.activity, "网络连接超时");
            request.callback.isSuccess(false, null);
        }

    }
}
