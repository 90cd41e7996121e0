/*
 * Runs the case detail POST off the UI thread and turns the JSON reply into a SceneDetailBean for
 * the request's callback. doInBackground returns the parsed body, or null on any failure.
 * onPostExecute, on the UI thread, checks infoMap.flag, builds the POI list from resultList and
 * reads the case fields from infoMap.slinfo under the case id. It then dismisses the loading
 * dialog and calls back with true and the bean, or with false and null.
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

/**
 * 方法说明:请求案例详情并解析返回的结果
 */
class CaseDetailTask extends AsyncTask<Void, Void, JSONObject> {
    final CaseDetailRequest request;
    private JSONObject userInfo;
    private JSONArray array;
    /**
     * Kept as a field so the finally in onPostExecute can close it again; it is non-null whenever
     * a parsed reply reaches onPostExecute.
     */
    private InputStream stream;
    private JSONObject poiItem;

    CaseDetailTask(CaseDetailRequest caseDetailRequest) {
        this.request = caseDetailRequest;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject object = null;
        try {
            stream = HttpUtil.sendRequest(request.url,
                    request.params, HttpUtil.METHOD_POST, request.activity).getContent();
            BufferedReader in = null;
            in = new BufferedReader(new InputStreamReader(stream));
            String line = "";
            String result = "";
            // Line breaks are dropped as the body is joined; valid JSON only has raw newlines as
            // whitespace between tokens, so the parse is unaffected.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            LogUtil.log("响应json", "" + result);
            stream.close();
            object = new JSONObject(result);

        } catch (Exception e) {
            // Any failure here becomes null, whether it is a network error or a body that is not a
            // JSON object, and onPostExecute reports it as a timeout.
            e.printStackTrace();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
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
                // flag sits inside infoMap, while the code and msg used on failure are read from
                // the top level of the reply.
                int flag = infoMap.getInt("flag");
                LogUtil.log("flag", "" + flag);
                if (flag == 1) {
                    // The dialog is closed before parsing starts, so a parse error later in this
                    // branch still finds it dismissed; the catch blocks dismiss it again.
                    request.loadingDialog.dismiss();

                    ArrayList<PoiBean> arrayList = new ArrayList<PoiBean>();
                    SceneDetailBean sceneDetailBean = new SceneDetailBean();
                    //解析resultList里面的内容
                    array = result.getJSONArray("resultList");
                    for (int i = 0; i < array.length(); i++) {
                        PoiBean poiBean = new PoiBean();
                        ArrayList<String> Poi_pic = new ArrayList<String>();
                        poiItem = array.getJSONObject(i);
                        String poipicContain = request.getJsonString(poiItem, "poi_pic");
                        // poi_pic is a comma-separated list: "a.jpg,b.jpg" gives [a.jpg, b.jpg],
                        // and split drops trailing empties, so "a.jpg," gives [a.jpg]; a null or
                        // empty value leaves the list empty.
                        if (poipicContain != null && poipicContain.length() > 0) {
                            String[] poi_pic = poipicContain.split("[,]");
                            Poi_pic.addAll(Arrays.asList(poi_pic));
                        }
                        poiBean.setPoi_pic(Poi_pic);
                        poiBean.setLon(request.getJsonString(poiItem, "lon"));
                        poiBean.setTel(request.getJsonString(poiItem, "tel"));
                        poiBean.setAid(request.getJsonString(poiItem, "aid"));
                        poiBean.setPoi_label(request.getJsonString(poiItem, "poi_label"));
                        poiBean.setPoi_id(request.getJsonString(poiItem, "poi_id"));
                        poiBean.setPrice(request.getJsonString(poiItem, "price"));
                        poiBean.setAddress(request.getJsonString(poiItem, "address"));
                        poiBean.setStars(request.getJsonString(poiItem, "stars"));
                        poiBean.setPlay_time(request.getJsonString(poiItem, "play_time"));
                        poiBean.setPoi_name(request.getJsonString(poiItem, "poi_name"));
                        poiBean.setRecom_reason(request.getJsonString(poiItem, "recom_reason"));
                        poiBean.setPoi_typecode(request.getJsonString(poiItem, "poi_typecode"));
                        poiBean.setLat(request.getJsonString(poiItem, "lat"));
                        arrayList.add(poiBean);
                    }
                    sceneDetailBean.setPoilist(arrayList);//设置poi列表

                    JSONObject slinfo = infoMap.getJSONObject("slinfo");
                    // slinfo maps case ids to case objects, so the id given to loadDetail must be
                    // a key here; if it is missing, getJSONObject throws and the reply ends in the
                    // parse-error branch.
                    userInfo = slinfo.getJSONObject(request.caseId);//获取该案例的信息
                    sceneDetailBean.setUser_head_img(request.getJsonString(userInfo, "user_head_img"));//用户头像
                    sceneDetailBean.setLabel_time(request.getJsonString(userInfo, "label_time"));
                    sceneDetailBean.setIsdaren(request.getJsonString(userInfo, "isdaren"));
                    sceneDetailBean.setLabel_level(request.getJsonString(userInfo, "label_level"));
                    sceneDetailBean.setAid(request.getJsonString(userInfo, "aid"));
                    sceneDetailBean.setLabel_basic(request.getJsonString(userInfo, "label_basic"));
                    sceneDetailBean.setSl_desc(request.getJsonString(userInfo, "sl_desc"));
                    sceneDetailBean.setCommentnum(request.getJsonString(userInfo, "commentnum"));//评论数量
                    sceneDetailBean.setUser_name(request.getJsonString(userInfo, "user_name"));//用户名称
                    sceneDetailBean.setSl_name(request.getJsonString(userInfo, "sl_name"));
                    sceneDetailBean.setIsPraise(request.getJsonString(userInfo, "isPraise"));//是否已赞
                    sceneDetailBean.setPrice(request.getJsonString(userInfo, "price"));//价格
                    sceneDetailBean.setLabel_whatplay(request.getJsonString(userInfo, "label_whatplay"));
                    sceneDetailBean.setIsCollection(request.getJsonString(userInfo, "isCollection"));//是否已被收藏
                    sceneDetailBean.setLabel_personal(request.getJsonString(userInfo, "label_personal"));//个性标签
                    sceneDetailBean.setUser_id(request.getJsonString(userInfo, "user_id"));//用户id
                    sceneDetailBean.setSl_pic(request.getJsonString(userInfo, "sl_pic"));
                    sceneDetailBean.setCdate(request.getJsonString(userInfo, "cdate"));//创建时间
                    sceneDetailBean.setDr_label(request.getJsonString(userInfo, "dr_label"));
                    sceneDetailBean.setPraisenum(request.getJsonString(userInfo, "praisenum"));//赞数量
                    request.callback.isSuccess(true,sceneDetailBean);
                } else {
                    // Reading code makes it required: a failure reply without it throws
                    // JSONException and shows 解析异常 instead of msg.
                    result.getString("code");
                    String msg = result.getString("msg");
                    request.loadingDialog.dismiss();
                    LogUtil.showMessage(request.activity, msg);
                    request.callback.isSuccess(false,null);
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException ends here without a toast: the dialog is closed and the
                // caller gets false and null.
                request.loadingDialog.dismiss();
                e.printStackTrace();
                request.callback.isSuccess(false,null);
            } catch (JSONException e) {
                request.loadingDialog.dismiss();
                LogUtil.showMessage(request.activity, "解析异常");
                e.printStackTrace();
                request.callback.isSuccess(false,null);
            } finally {
                // new InputStreamReader throws on a null stream, so stream is set for any reply
                // parsed in doInBackground; this closes it again and, unless close throws,
                // dismisses the dialog whichever branch ran.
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
            // A null result stands for every background failure, not only a timeout.
            request.loadingDialog.dismiss();
            LogUtil.showMessage(request.activity, "网络连接超时");
            request.callback.isSuccess(false,null);
        }
    }
}
