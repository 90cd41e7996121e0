/*
 * Loads a user's timeline for a TimelineRequest. doInBackground posts the request's params to its
 * url off the UI thread, logs the raw body and parses it, returning null on any failure.
 * onPostExecute, on the UI thread, turns each resultList entry into a TimeaxisBean with its
 * priseusers as GoodBean and comments as CommendBean. It then builds a UserInfoBean from
 * infoMap.userinfo under the request's userId. The callback gets true with both only if all of
 * this parses; otherwise the loading dialog is dismissed, a message is shown where applicable, and
 * the callback gets false with two nulls.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.CommendBean;
import com.yk.xianxia.Bean.GoodBean;
import com.yk.xianxia.Bean.TimeaxisBean;
import com.yk.xianxia.Bean.UserInfoBean;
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

class TimeaxisQueryTask extends AsyncTask<Void, Void, JSONObject> {

    final TimelineRequest request;

    TimeaxisQueryTask(TimelineRequest request){
        this.request = request;
    }


    /**
     * Shared by doInBackground and the finally block in onPostExecute.
     */
    private InputStream stream;

    /**
     * Scratch references reused for each prise user and comment while parsing; after onPostExecute
     * they hold the last one seen.
     */
    private JSONObject comment;
    private JSONObject priseUser;
    private JSONObject userInfoJson;

    private JSONArray comments;
    private JSONArray priseUsers;


    @Override
    protected JSONObject doInBackground(Void... params) {

        // Null unless the body is both read and parsed; on failure the catch closes the stream
        // itself, as there is no finally here.
        JSONObject jsonObj = null;

        try {
            //取出响应字符串
            stream = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.context).getContent();

            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String s = "";
            String result = "";
            // readLine drops line terminators, so lines are concatenated directly, which suits
            // JSON because line breaks between tokens carry no meaning.
            while ((s = br.readLine()) != null) {
                s = s.toString();
                result +=s;
            }
            LogUtil.log("响应json", result+"");
            stream.close();

            //获取整个Json对象
            jsonObj = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return jsonObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObj) {
        super.onPostExecute(jsonObj);
        // Null covers network and parse failures alike, so both show the timeout message.
        if (jsonObj != null) {
            try {
                JSONObject jsonObject2 = jsonObj.getJSONObject("infoMap");

                int flag = jsonObject2.getInt("flag");
                LogUtil.log("flag", "" + flag);
                if (flag == 1) {
                    // Dismissed before parsing, so a parse failure later in this branch dismisses
                    // it a second time in the catch.
                    request.loadingDialog.dismiss();

                    ArrayList<TimeaxisBean> TimeaxisList = new ArrayList<>();
                    JSONArray array = jsonObj.getJSONArray("resultList");
                    // Example: a resultList of two entries, the first with two priseusers and no
                    // comments, yields two beans. Only the first gets a priseusers list of two,
                    // and neither gets setComments called.
                    for (int i=0; i<array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        //向bean中添值
                        TimeaxisBean Timeaxis = new TimeaxisBean();

                        Timeaxis.setUser_head_img(request.getJsonString(jsonObject, "user_head_img"));  //用户头像URL

                        Timeaxis.setLabel_time(request.getJsonString(jsonObject, "label_time"));
                        Timeaxis.setLabel_level(request.getJsonString(jsonObject, "label_level"));

                        Timeaxis.setAid(request.getJsonString(jsonObject, "aid"));
                        Timeaxis.setPrisenum(request.getJsonString(jsonObject, "prisenum"));   //点赞数
                        Timeaxis.setLabel_basic(request.getJsonString(jsonObject, "label_basic"));

                        Timeaxis.setSl_desc(request.getJsonString(jsonObject, "sl_desc"));  //内容
                        Timeaxis.setSl_name(request.getJsonString(jsonObject, "sl_name"));  //名称
                        Timeaxis.setUser_name(request.getJsonString(jsonObject, "user_name"));
                        Timeaxis.setFlag(request.getJsonString(jsonObject, "flag"));
                        Timeaxis.setPrice(request.getJsonString(jsonObject, "price"));

                        Timeaxis.setLabel_whatplay(request.getJsonString(jsonObject, "label_whatplay"));

                        Timeaxis.setLabel_personal(request.getJsonString(jsonObject, "label_personal"));
                        Timeaxis.setUser_id(request.getJsonString(jsonObject, "user_id"));  //用户id

                        Timeaxis.setSl_pic(request.getJsonString(jsonObject, "sl_pic"));

                        Timeaxis.setCdate(request.getJsonString(jsonObject, "cdate"));

                        ArrayList<GoodBean> goodlist = new ArrayList<>();
                        // The list is attached only when the key exists, so an entry without
                        // priseusers keeps whatever the bean defaults to.
                        if (jsonObject.has("priseusers")) {
                            priseUsers = jsonObject.getJSONArray("priseusers");
                            for (int j = 0; j < priseUsers.length(); j++) {
                                priseUser = priseUsers.getJSONObject(j);
                                //存值
                                GoodBean Good = new GoodBean();
                                Good.setSl_id(request.getJsonString(priseUser, "sl_id"));
                                Good.setUser_id(request.getJsonString(priseUser, "user_id"));
                                Good.setUser_name(request.getJsonString(priseUser, "user_name"));
                                Good.setUser_head_img(request.getJsonString(priseUser, "user_head_img"));
                                goodlist.add(Good);
                            }
                            Timeaxis.setPriseusers(goodlist);
                        }

                        ArrayList<CommendBean> commendlist = new ArrayList<>();
                        // Same rule for comments: an absent key leaves setComments uncalled for
                        // this entry.
                        if (jsonObject.has("comments")) {
                            comments = jsonObject.getJSONArray("comments");
                            for (int j = 0; j < comments.length(); j++) {
                                comment = comments.getJSONObject(j);
                                //存值
                                CommendBean Commend = new CommendBean();
                                Commend.setUser_name(request.getJsonString(comment, "user_name"));
                                Commend.setUser_head_img(request.getJsonString(comment, "user_head_img"));
                                Commend.setUser_id(request.getJsonString(comment, "user_id"));
                                Commend.setAid(request.getJsonString(comment, "aid"));
                                Commend.setComments(request.getJsonString(comment, "comments"));  //评论
                                Commend.setSl_aid(request.getJsonString(comment, "sl_aid"));
                                commendlist.add(Commend);
                            }
                            Timeaxis.setComments(commendlist);
                        }

                        // Any JSONException from one entry aborts the whole response, not just
                        // that entry, and the callback reports failure.
                        TimeaxisList.add(Timeaxis);
                    }

                    UserInfoBean userInfo = new UserInfoBean();
                    JSONObject json2 = jsonObject2.getJSONObject("userinfo");
                    // userinfo is keyed by user id; if request.userId is not a key there,
                    // getJSONObject throws and the whole call fails through the JSONException
                    // branch even though the timeline parsed.
                    userInfoJson = json2.getJSONObject(request.userId);

                    // Copies the same profile fields as LoginTask except isdaren, source, aid,
                    // cdate and login_pwd, which are not read here.
                    userInfo.setDr_title(request.getJsonString(userInfoJson, "dr_title"));
                    userInfo.setIsatt(request.getJsonString(userInfoJson, "isatt"));
                    userInfo.setUser_head_img(request.getJsonString(userInfoJson, "user_head_img")); //用户头像
                    userInfo.setSex(request.getJsonString(userInfoJson, "sex"));
                    userInfo.setIscollection(request.getJsonString(userInfoJson, "iscollection"));
                    userInfo.setTag(request.getJsonString(userInfoJson, "tag"));
                    userInfo.setFans(request.getJsonString(userInfoJson, "fans"));
                    userInfo.setNoreadnum(request.getJsonString(userInfoJson, "noreadnum"));
                    userInfo.setAttentions(request.getJsonString(userInfoJson, "attentions"));
                    userInfo.setUser_name(request.getJsonString(userInfoJson, "user_name"));
                    userInfo.setLevel(request.getJsonString(userInfoJson, "level"));
                    userInfo.setWithwho(request.getJsonString(userInfoJson, "withwho"));
                    userInfo.setUser_id(request.getJsonString(userInfoJson, "user_id"));
                    userInfo.setStatus_tag(request.getJsonString(userInfoJson, "status_tag"));
                    userInfo.setPublish(request.getJsonString(userInfoJson, "publish"));
                    userInfo.setAge_tag(request.getJsonString(userInfoJson, "age_tag"));

                    // Called only after both the list and the user bean are complete.
                    request.callback.isSuccess(true, TimeaxisList, userInfo);

                } else {
                    // Here reason is read from the top-level object rather than from infoMap; if
                    // it is absent there, getString throws and the JSONException branch shows the
                    // parse-error message instead.
                    String reason = jsonObj.getString("reason");
                    request.loadingDialog.dismiss();
                    LogUtil.showMessage(request.context, reason+"");

                    request.callback.isSuccess(false, null,null);
                }

            } catch (IllegalStateException e) {
                // This path reports failure without showing any message.
                request.loadingDialog.dismiss();

                request.callback.isSuccess(false, null,null);

                e.printStackTrace();
            } catch (JSONException e) {
                request.loadingDialog.dismiss();
                // Covers any missing or mistyped key, such as an absent infoMap, flag, resultList
                // or userinfo entry.
                LogUtil.showMessage(request.context, "解析异常");

                request.callback.isSuccess(false, null,null);

                e.printStackTrace();
            } finally {
                // stream is set whenever the request returned a body, so after any branch above
                // this closes it and dismisses the dialog again.
                if(stream != null){
                    try {
                        stream.close();
                        request.loadingDialog.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            request.loadingDialog.dismiss();
            // Shown for any null result, whatever the background failure was.
            LogUtil.showMessage(request.context, "网络连接超时");

            request.callback.isSuccess(false, null,null);
        }
    }

}
