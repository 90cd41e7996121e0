/*
 * Fetches the home feed by POST on a background thread and turns each resultList entry into a
 * HomeClassBean with its optional POI list. It then merges runs of ti_type "3" entries and reports
 * the result to the HomeRequest's callback on the UI thread. fetchJson reads and parses the whole
 * body and returns null on any failure. handleResult then branches on that object and on
 * infoMap.flag. Each handled outcome dismisses the dialog; the callback gets true with the list
 * only for flag 1 and false with null otherwise.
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

class HomeTask extends AsyncTask<Void, Integer, JSONObject> {
    final HomeRequest request;
    /**
     * Shared with handleResult, whose finally block closes it again and dismisses the dialog when
     * it is non-null.
     */
    private InputStream stream;
    /**
     * Scratch references reused for each entry's poilist array and its current element; afterwards
     * they hold only the last values seen.
     */
    private JSONArray poilist;
    private JSONObject poi;
    HomeTask(HomeRequest enref) {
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
            // Lines are joined with no separator because readLine drops the line terminators.
            while ((s1 = reader.readLine()) != null) {
                s += s1;
            }
            LogUtil.log("响应json", "" + s);

            stream.close();

            JSONObject userObject = new JSONObject(s);
            return userObject;
        } catch (Exception ex) {
            // Any failure in sending, reading or parsing is swallowed here, and the method returns
            // null.
            ex.printStackTrace();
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
     * Runs on the UI thread; every handled branch dismisses the dialog before the callback runs.
     */
    protected void handleResult(JSONObject userObject) {
        super.onPostExecute(userObject);
        if (userObject != null) {
            int flag = 0;

            try {
                JSONObject infoMap = userObject.getJSONObject("infoMap");
                flag = infoMap.getInt("flag");
                LogUtil.log("flag", "" + flag);

                // Flag 1 is the only success value; any other flag, such as 0, goes to the error
                // branch with the server's msg.
                if (flag == 1) {
                    request.dialog.dismiss();


                    JSONArray userData = null;

                    ArrayList<HomeClassBean> classBeanList = new ArrayList<HomeClassBean>();

                    userData = userObject.getJSONArray("resultList");
                    for (int i = 0; i < userData.length(); i++) {
                        JSONObject serviceData = userData.getJSONObject(i);
                         HomeClassBean homeClassBean = new HomeClassBean();
                        homeClassBean.setTi_type(request.getJsonString(serviceData, "ti_type"));
                        homeClassBean.setRel_id(request.getJsonString(serviceData, "rel_id"));
                        // setUserid is called a second time further down with the user_id field,
                        // after this call.
                        homeClassBean.setUserid(request.getJsonString(serviceData, "userid"));
                        homeClassBean.setMain_title(request.getJsonString(serviceData, "main_title"));
                        homeClassBean.setCtime(request.getJsonString(serviceData, "ctime"));
                        homeClassBean.setTarget_url(request.getJsonString(serviceData, "target_url"));
                        homeClassBean.setSub_title(request.getJsonString(serviceData, "sub_title"));
                        homeClassBean.setImgurl(request.getJsonString(serviceData, "imgurl"));
                        homeClassBean.setIsatt(request.getJsonString(serviceData, "isatt"));
                        homeClassBean.setUser_head_img(request.getJsonString(serviceData, "user_head_img"));
                        homeClassBean.setLabel_time(request.getJsonString(serviceData, "label_time"));
                        homeClassBean.setPublishnum(request.getJsonString(serviceData, "publishnum"));
                        // poilist is optional: an entry without it never has setPoilist called, so
                        // its POI list stays as HomeClassBean initialises it.
                        if (serviceData.has("poilist")) {
                            poilist = serviceData.getJSONArray("poilist");
                            ArrayList<PoiBean> list = new ArrayList<PoiBean>();
                            // Each POI object becomes one PoiBean, kept in the same order as the
                            // server's array.
                            for (int plook = 0; plook < poilist.length(); plook++) {
                                PoiBean bean = new PoiBean();

                                poi = poilist.getJSONObject(plook);
                                bean.setLon(request.getJsonString(poi, "lon"));
                                bean.setPrice(request.getJsonString(poi, "price"));
                                bean.setSl_id(request.getJsonString(poi, "sl_id"));
                                bean.setAddress(request.getJsonString(poi, "address"));
                                bean.setPlay_time(request.getJsonString(poi, "play_time"));
                                bean.setStars(request.getJsonString(poi, "stars"));
                                bean.setPoi_name(request.getJsonString(poi, "poi_name"));
                                bean.setPoi_typecode(request.getJsonString(poi, "poi_typecode"));
                                bean.setAid(request.getJsonString(poi, "aid"));
                                bean.setCdate(request.getJsonString(poi, "cdate"));
                                bean.setPoi_id(request.getJsonString(poi, "poi_id"));
                                bean.setLat(request.getJsonString(poi, "lat"));

                                list.add(bean);
                            }
                            homeClassBean.setPoilist(list);

                        }

                        homeClassBean.setLabel_level(request.getJsonString(serviceData, "label_level"));
                        homeClassBean.setAid(request.getJsonString(serviceData, "aid"));
                        homeClassBean.setCity(request.getJsonString(serviceData, "city"));
                        homeClassBean.setLabel_basic(request.getJsonString(serviceData, "label_basic"));

                        homeClassBean.setSl_desc(request.getJsonString(serviceData, "sl_desc"));
                        homeClassBean.setSl_name(request.getJsonString(serviceData, "sl_name"));
                        homeClassBean.setUser_name(request.getJsonString(serviceData, "user_name"));
                        homeClassBean.setPrice(request.getJsonString(serviceData, "price"));
                        homeClassBean.setLabel_whatplay(request.getJsonString(serviceData,  "label_whatplay"));
                        homeClassBean.setIsprise(request.getJsonString(serviceData, "isprise"));
                        homeClassBean.setLabel_personal(request.getJsonString(serviceData,  "label_personal"));
                        homeClassBean.setUserid(request.getJsonString(serviceData, "user_id"));
                        homeClassBean.setSl_pic(request.getJsonString(serviceData, "sl_pic"));

                        classBeanList.add(homeClassBean);

                    }
                    // 连续的 ti_type 为 "3" 的条目合并到第一条的 tagList 中
                    HomeClassBean mainBean = new HomeClassBean();
                    int mainpostion = 0;
                    // Worked example with the ti_type sequence 1,3,3,2,3. At i=1 the first 3
                    // follows a 1, so it becomes a run head with itself in its tagList. At i=2 the
                    // next 3 follows a 3, so it is added to that head's tagList and removed, and i
                    // steps back. The last 3 follows the 2, so it starts a new head. The list ends
                    // as 1,3,2,3, and the first head's tagList holds two items.
                    for(int i=0;i<classBeanList.size();i++) {
                        String tieType = "3";
                        if (tieType.equals(classBeanList.get(i).getTi_type())) {
                            // A "3" entry starts a new run when the previous kept entry is not
                            // also "3"; the head lists itself first in its own tagList.
                            if (!classBeanList.get(i).getTi_type().equals(mainBean.getTi_type())) {
                                classBeanList.get(i).getTagList().add(classBeanList.get(i));
                                mainpostion = i;
                            } else {
                                classBeanList.get(mainpostion).getTagList().add(classBeanList.get(i));
                                // After remove, the next entry shifts into index i, so i is
                                // decremented to revisit that slot. mainBean then becomes the
                                // entry before it, which is still a "3" item.
                                classBeanList.remove(i);
                                i--;
                            }
                        }
                        // mainBean tracks the previous kept entry, and on the next pass that entry
                        // decides whether a "3" entry joins the current run.
                        mainBean = classBeanList.get(i);
                    }

                    // The callback receives the merged list, so positions no longer match the
                    // indexes in resultList.
                    request.callback.isSuccess(true, classBeanList);
                } else {
                    // code is read only so that a reply without it throws JSONException and lands
                    // in the parse-error branch.
                    userObject.getString("code");
                    String msg = userObject.getString("msg");
                    request.dialog.dismiss();
                    LogUtil.log(request.activity, msg);

                    request.callback.isSuccess(false, null);

                }
            } catch (IllegalStateException e) {
                // Both caught exceptions report false with null, the same as a rejected reply.
                request.dialog.dismiss();
                e.printStackTrace();

                request.callback.isSuccess(false, null);
            } catch (JSONException ex) {
                request.dialog.dismiss();
                LogUtil.log(request.activity, "解析异常");
                ex.printStackTrace();

                request.callback.isSuccess(false, null);
            } finally {
                // On success fetchJson has already closed this stream, so this closes it again and
                // dismisses the dialog once more.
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
            // A null result covers every fetchJson failure, not only timeouts, though the same
            // connection-timeout message is logged.
            request.dialog.dismiss();

            LogUtil.log(request.activity, "网络连接超时");

            request.callback.isSuccess(false, null);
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
