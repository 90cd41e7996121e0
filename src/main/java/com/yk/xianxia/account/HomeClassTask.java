/*
 * Sends a POST built from its owner's url and params on a background thread, reads the response
 * into one JSONObject, and on the UI thread turns resultList into HomeClassBean items, each with
 * an optional nested PoiBean list. The owner, a PoiSlRequest, must already hold url, params,
 * activity, a loading dialog and a callback, and it provides the getJsonString reader used for
 * every field. After parsing, consecutive items whose ti_type is "3" are folded into the first
 * item of their run. Each handled outcome dismisses the dialog and calls the callback, with false
 * and null on failure.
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

/**
 * 用于执行首页数据请求的异步任务。
 */
class HomeClassTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Supplies the request inputs and the UI pieces; onPostExecute dismisses its dialog and calls
     * its callback, so both must be set before execute.
     */
    final PoiSlRequest owner;
    /**
     * Kept as a field so the finally block in onPostExecute can reach it; it is assigned only once
     * the HTTP call has returned content.
     */
    private InputStream stream;
    private JSONArray poiList;
    private JSONObject poiObject;


    HomeClassTask(PoiSlRequest owner) {
        this.owner = owner;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            // Runs on AsyncTask's background thread and blocks until the server answers; any
            // exception from sending, reading or parsing lands in the catch below.
            stream = HttpUtil.sendRequest(owner.url, owner.params, HttpUtil.METHOD_POST, owner.activity).getContent();
            // Decodes with the platform default charset; readLine strips line terminators, so the
            // lines are joined with nothing between them.
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String line;
            String json = "";
            while ((line = br.readLine()) != null) {
                json += line;
            }
            LogUtil.log("响应json", "" + json);
            // Closes here on success and in the catch below on failure; onPostExecute closes the
            // stream again in its finally block.
            stream.close();
            // A body that is not a JSON object throws JSONException, which is caught below, so
            // onPostExecute receives null and reports it as a timeout.
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // Null is the only failure signal handed to onPostExecute; beyond the printed stack
            // trace, the cause is not kept.
            return null;
        }
    }

    /*
     * 执行结果
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // A non-null result means doInBackground finished, so stream was assigned and the finally
        // block below always runs its close and dismiss on this path.
        if (result != null) {
            try {
                // A missing infoMap or flag throws JSONException here, which sends control to the
                // parse-error branch.
                JSONObject infoMap = result.getJSONObject("infoMap");
                int flag = infoMap.getInt("flag");
                LogUtil.log("flag", "" + flag);
                // Only flag 1 counts as success; any other value, for example 0, takes the else
                // branch and shows the server's msg.
                if (flag == 1) {
                    owner.dialog.dismiss();
                    ArrayList<HomeClassBean> beanList = new ArrayList<>();
                    JSONArray resultList = result.getJSONArray("resultList");
                    for (int i = 0; i < resultList.length(); i++) {
                        JSONObject jsonObj = resultList.getJSONObject(i);
                        HomeClassBean bean = new HomeClassBean();
                        bean.setTi_type(owner.getJsonString(jsonObj,"ti_type"));
                        bean.setRel_id(owner.getJsonString(jsonObj,"rel_id"));
                        bean.setUserid(owner.getJsonString(jsonObj,"userid"));
                        bean.setMain_title(owner.getJsonString(jsonObj,"main_title"));
                        bean.setCtime(owner.getJsonString(jsonObj,"ctime"));
                        bean.setTarget_url(owner.getJsonString(jsonObj,"target_url"));
                        bean.setSub_title(owner.getJsonString(jsonObj,"sub_title"));
                        bean.setImgurl(owner.getJsonString(jsonObj,"imgurl"));
                        bean.setIsatt(owner.getJsonString(jsonObj,"isatt"));
                        bean.setUser_head_img(owner.getJsonString(jsonObj,"user_head_img"));
                        bean.setLabel_time(owner.getJsonString(jsonObj,"label_time"));
                        bean.setPublishnum(owner.getJsonString(jsonObj,"publishnum"));

                        // The poilist key is optional: when it is absent, setPoilist is never
                        // called for that bean.
                        if (jsonObj.has("poilist")){
                            // The poiList and poiObject fields are overwritten for every item, so
                            // after the loop they hold only the last parsed values.
                            poiList = jsonObj.getJSONArray("poilist");
                            ArrayList<PoiBean> list = new ArrayList<>();
                            for (int j = 0; j < poiList.length(); j++){
                                PoiBean poiBean = new PoiBean();
                                poiObject = poiList.getJSONObject(j);
                                poiBean.setLon(owner.getJsonString(poiObject, "lon"));
                                poiBean.setPrice(owner.getJsonString(poiObject, "price"));
                                poiBean.setSl_id(owner.getJsonString(poiObject, "sl_id"));
                                poiBean.setAddress(owner.getJsonString(poiObject, "address"));
                                poiBean.setPlay_time(owner.getJsonString(poiObject, "play_time"));
                                poiBean.setStars(owner.getJsonString(poiObject, "stars"));
                                poiBean.setPoi_name(owner.getJsonString(poiObject, "poi_name"));
                                poiBean.setPoi_typecode(owner.getJsonString(poiObject, "poi_typecode"));
                                poiBean.setAid(owner.getJsonString(poiObject, "aid"));
                                poiBean.setCdate(owner.getJsonString(poiObject, "cdate"));
                                poiBean.setPoi_id(owner.getJsonString(poiObject, "poi_id"));
                                poiBean.setLat(owner.getJsonString(poiObject, "lat"));
                                list.add(poiBean);
                            }
                            bean.setPoilist(list);
                        }

                        bean.setLabel_level(owner.getJsonString(jsonObj,"label_level"));
                        bean.setAid(owner.getJsonString(jsonObj,"aid"));
                        bean.setCity(owner.getJsonString(jsonObj,"city"));
                        bean.setLabel_basic(owner.getJsonString(jsonObj,"label_basic"));
                        bean.setSl_desc(owner.getJsonString(jsonObj,"sl_desc"));
                        bean.setUser_name(owner.getJsonString(jsonObj,"user_name"));
                        bean.setSl_name(owner.getJsonString(jsonObj,"sl_name"));
                        bean.setPrice(owner.getJsonString(jsonObj,"price"));
                        bean.setLabel_whatplay(owner.getJsonString(jsonObj,"label_whatplay"));
                        bean.setIsprise(owner.getJsonString(jsonObj,"isprise"));
                        bean.setLabel_personal(owner.getJsonString(jsonObj,"label_personal"));
                        // This is the second call to setUserid, this time with the user_id key, so
                        // its value is the one passed last after the earlier userid call.
                        bean.setUserid(owner.getJsonString(jsonObj,"user_id"));
                        bean.setSl_pic(owner.getJsonString(jsonObj,"sl_pic"));
                        beanList.add(bean);
                    }

                    // 连续的 ti_type 为 "3" 的条目合并到第一条的标签列表中
                    HomeClassBean homeClassBean = new HomeClassBean();
                    // Index of the first item in the current run of type-3 items; later members of
                    // the run are attached to beanList.get(pos).
                    int pos = 0;
                    // Example with types [1,3,3,2]: at i=0, item A is kept. At i=1, B has type 3
                    // after type 1, so pos=1 and B lists itself. At i=2, C matches the previous
                    // type 3, so C joins B's tag list, is removed and i drops to 1. Then i=2 finds
                    // D, of type 2. Result: [A, B(B,C), D].
                    for (int i = 0; i < beanList.size(); i++) {
                        if ("3".equals(beanList.get(i).getTi_type())) {
                            // Compares against the type of the item checked just before, held in
                            // homeClassBean; a type-3 item after anything else starts a new run
                            // and becomes its own first tag.
                            if (!beanList.get(i).getTi_type().equals(homeClassBean.getTi_type())) {
                                pos = i;
                                beanList.get(i).getTagList().add(beanList.get(i));
                            } else {
                                beanList.get(pos).getTagList().add(beanList.get(i));
                                beanList.remove(i);
                                i--;
                            }
                        }
                        homeClassBean = beanList.get(i);
                    }
                    // Receives the merged list, so its size can be smaller than
                    // resultList.length().
                    owner.callback.isSuccess(true, beanList);
                } else {
                    result.getString("code");
                    // If code or msg is absent, getString throws and the JSONException branch
                    // shows the generic parse message instead of the server's.
                    String msg = result.getString("msg");
                    owner.dialog.dismiss();
                    LogUtil.showMessage(owner.activity, msg);
                    owner.callback.isSuccess(false, null);
                }
            } catch (IllegalStateException e) {
                owner.dialog.dismiss();
                e.printStackTrace();
                owner.callback.isSuccess(false, null);
            } catch (JSONException e) {
                owner.dialog.dismiss();
                LogUtil.showMessage(owner.activity, "解析异常");
                e.printStackTrace();
                owner.callback.isSuccess(false, null);
            } finally {
                // Because stream is always set on this path, this dismisses the dialog once more
                // after whichever branch ran; if close throws, that dismiss is skipped, but each
                // branch has already dismissed it.
                if (stream != null) {
                    try {
                        stream.close();
                        owner.dialog.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A null result covers every failure in doInBackground, whether from the network or
            // from parsing, and all of them are shown as the timeout message.
            owner.dialog.dismiss();
            LogUtil.showMessage(owner.activity, "网络连接超时");
            owner.callback.isSuccess(false, null);
        }
    }
}
