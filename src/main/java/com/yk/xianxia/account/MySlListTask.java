/*
 * Runs the list request off the UI thread and turns the reply into list items for the caller.
 * doInBackground posts the request's url and parameters, reads the whole body into one string and
 * parses it, returning null on any exception. onPostExecute then checks infoMap.flag, builds one
 * item per resultList entry with its nested poilist, dismisses the request's dialog and calls the
 * callback. The task shares state only through the request object passed in, whose fields must be
 * filled before execute is called.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.Bean.PoiBean;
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

class MySlListTask extends AsyncTask<Void, Void, JSONObject> {
    private InputStream is;

    /**
     * These hold the parsed parts of the reply while onPostExecute walks it, and are reassigned on
     * each pass.
     */
    private JSONObject infoObject;
    private JSONArray resultArray;
    private JSONObject item;

    private JSONObject poiItem;

    private JSONArray poiArray;


    MySlListTask(MySlListRequest request) {
        super();
        this.request = request;
    }

    /**
     * Source of url, params and activity for the call, and of the dialog and callback used to
     * report back.
     */
    final MySlListRequest request;

    @Override
    protected JSONObject doInBackground(Void... params) {
        // Stays null unless the body is read and parsed, and onPostExecute treats null as a
        // network failure.
        JSONObject jObject = null;

        try {

            is = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.activity).getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            String lineString = "";
            // readLine strips line breaks, so lines are joined with nothing between them: the
            // lines {"a": and 1} become {"a":1}.
            while ((line = reader.readLine()) != null) {
                lineString += line;
            }
            LogUtil.log("响应json", "" + lineString);
            is.close();

            jObject = new JSONObject(lineString);

        } catch (Exception e) {
            // Any failure, including a body that is not valid JSON, lands here and leaves jObject
            // null; the stream is closed if it was opened.
            e.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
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

                // A reply without infoMap or flag throws JSONException, which is handled below as
                // a parse error.
                infoObject = result.getJSONObject("infoMap");
                int flag = infoObject.getInt("flag");
                LogUtil.log("flag", flag + "");
                // Only a flag of exactly 1 counts as success.
                if (flag == 1) {

                    // Built fresh for each reply; an empty resultList gives an empty list, not
                    // null.
                    ArrayList<HomeClassBean> homeClassBeans = new ArrayList<>();

                    resultArray = result.getJSONArray("resultList");

                    //                                后台获取数据
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject object = resultArray.getJSONObject(i);
                        HomeClassBean homeBean = new HomeClassBean();
                        homeBean.setTi_type(request.getJsonString(object, "ti_type"));
                        homeBean.setRel_id(request.getJsonString(object, "rel_id"));
                        // This value is replaced later, because setUserid is called again with the
                        // user_id key.
                        homeBean.setUserid(request.getJsonString(object, "userid"));
                        homeBean.setMain_title(request.getJsonString(object, "main_title"));
                        homeBean.setCtime(request.getJsonString(object, "ctime"));
                        homeBean.setTarget_url(request.getJsonString(object, "target_url"));
                        homeBean.setSub_title(request.getJsonString(object, "sub_title"));
                        homeBean.setImgurl(request.getJsonString(object, "imgurl"));
                        homeBean.setIsatt(request.getJsonString(object, "isatt"));
                        homeBean.setUser_head_img(request.getJsonString(object, "user_head_img"));
                        homeBean.setLabel_time(request.getJsonString(object, "label_time"));
                        homeBean.setPublishnum(request.getJsonString(object, "publishnum"));

                        //            内含景点
                        if (object.has("poilist")) {
                            poiArray = object.getJSONArray("poilist");
                            ArrayList<PoiBean> poiBeanList = new ArrayList<>();

                            for (int j = 0; j < poiArray.length(); j++) {
                                PoiBean poiBean = new PoiBean();
                                poiItem = poiArray.getJSONObject(j);

                                poiBean.setLon(request.getJsonString(poiItem, "lon"));
                                poiBean.setPrice(request.getJsonString(poiItem, "price"));
                                poiBean.setSl_id(request.getJsonString(poiItem, "sl_id"));
                                poiBean.setAddress(request.getJsonString(poiItem, "address"));
                                poiBean.setPlay_time(request.getJsonString(poiItem, "play_time"));
                                poiBean.setStars(request.getJsonString(poiItem, "stars"));
                                poiBean.setPoi_name(request.getJsonString(poiItem, "poi_name"));
                                // Type code and id come from the upoi_ prefixed keys here, unlike
                                // the plain poi_ keys used by the POI list task.
                                poiBean.setPoi_typecode(request.getJsonString(poiItem, "upoi_typecode"));
                                poiBean.setAid(request.getJsonString(poiItem, "aid"));
                                poiBean.setCdate(request.getJsonString(poiItem, "cdate"));
                                poiBean.setPoi_id(request.getJsonString(poiItem, "upoi_id"));
                                poiBean.setLat(request.getJsonString(poiItem, "lat"));

                                poiBeanList.add(poiBean);
                            }

                            homeBean.setPoilist(poiBeanList);
                        }

                        homeBean.setLabel_level(request.getJsonString(object, "label_level"));
                        homeBean.setAid(request.getJsonString(object, "aid"));
                        homeBean.setCity(request.getJsonString(object, "city"));
                        homeBean.setLabel_basic(request.getJsonString(object, "label_basic"));
                        homeBean.setSl_desc(request.getJsonString(object, "sl_desc"));
                        homeBean.setSl_name(request.getJsonString(object, "sl_name"));
                        homeBean.setUser_name(request.getJsonString(object, "user_name"));
                        homeBean.setPrice(request.getJsonString(object, "price"));
                        homeBean.setLabel_whatplay(request.getJsonString(object, "label_whatplay"));
                        homeBean.setIsprise(request.getJsonString(object, "isprise"));
                        homeBean.setLabel_personal(request.getJsonString(object, "label_personal"));
                        homeBean.setUserid(request.getJsonString(object, "user_id"));
                        homeBean.setSl_pic(request.getJsonString(object, "sl_pic"));

                        homeClassBeans.add(homeBean);
                    }

                    // On success the dialog closes first, then the callback receives true and the
                    // full list.
                    request.progressDialog.dismiss();
                    request.callback.onResult(true, homeClassBeans);

                } else {
                    // Any other flag, such as 0, passes infoMap's reason to showMessage; a missing
                    // reason throws JSONException and ends in the parse-error branch.
                    String reason = infoObject.getString("reason");

                    request.progressDialog.dismiss();
                    LogUtil.showMessage(request.activity, reason);
                    request.callback.onResult(false, null);
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException reports failure without any message to the user.
                request.progressDialog.dismiss();
                e.printStackTrace();
                request.callback.onResult(false, null);
            } catch (JSONException e) {
                // Malformed or incomplete JSON shows a parse-error message and reports false with
                // a null list.
                request.progressDialog.dismiss();
                LogUtil.showMessage(request.activity, "解析异常");
                e.printStackTrace();
                request.callback.onResult(false, null);
            } finally {
                // Runs after each handled branch; when the stream was opened it closes it again
                // and dismisses the dialog once more.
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
            // A null result means the request or parse failed in doInBackground, and the same
            // timeout text is shown whatever the cause.
            LogUtil.showMessage(request.activity, "网络连接超时");
            request.callback.onResult(false, null);
        }

    }
}
