/*
 * Performs the login round trip for a LoginRequest. doInBackground posts the request's params to
 * its url off the UI thread and parses the whole body into a JSONObject, returning null on any
 * failure. onPostExecute then runs on the UI thread, dismisses the request's dialog and reports to
 * the request's callback. It reports success only when infoMap.flag is 1, and then the first
 * resultList entry becomes a UserInfoBean. Otherwise it shows the server reason, a parse-error
 * message or a timeout message, and the callback gets false with a null bean.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.UserInfoBean;
import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask<Void, Void, JSONObject> {

    final LoginRequest request;

    LoginTask(LoginRequest request){
        this.request = request;
    }

    /**
     * Kept as a field so both the background finally block and onPostExecute can see and close it.
     */
    private InputStream stream;

    private JSONArray array;
    private JSONObject jsonObj;
    private JSONObject root;
    private JSONObject resultItem;
    private JSONArray resultList;

    @Override
    protected JSONObject doInBackground(Void... params) {
        // Stays null unless the whole body is read and parsed; any exception from the request, the
        // read or the JSONObject constructor is caught and this null is returned.
        JSONObject jsonObj = null;
        try {
            //取出响应字符串
            stream = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.activity).getContent();

            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String s = "";
            String result = "";
            // readLine drops line terminators, so lines are joined back to back: lines {"a": and
            // 1} become {"a":1}, which still parses.
            while ((s = br.readLine()) != null) {
                s = s.toString();
                result +=s;
            }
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
        // A null result covers every background failure, network or parse alike, so each one lands
        // in the else branch with the timeout message.
        if (jsonObj != null) {
            try {
                JSONObject jsonObject2 = jsonObj.getJSONObject("infoMap");

                int flag = jsonObject2.getInt("flag");
                LogUtil.log("flag", "" + flag);
                // flag 1 means success; any other value, e.g. 0, takes the else branch and shows
                // infoMap.reason.
                if (flag == 1) {
                    request.dialog.dismiss();

                    resultList = jsonObj.getJSONArray("resultList");
                    // Only the first entry is used; an empty resultList makes getJSONObject(0)
                    // throw JSONException, which goes to the parse-error branch and reports
                    // failure.
                    resultItem = resultList.getJSONObject(0);

                    //向bean中添值
                    UserInfoBean UserInfo = new UserInfoBean();

                    UserInfo.setDr_title(request.getJsonString(resultItem, "dr_title"));
                    UserInfo.setIsatt(request.getJsonString(resultItem, "isatt"));
                    UserInfo.setUser_head_img(request.getJsonString(resultItem, "user_head_img"));
                    UserInfo.setSex(request.getJsonString(resultItem, "sex"));
                    UserInfo.setIscollection(request.getJsonString(resultItem, "iscollection"));
                    UserInfo.setTag(request.getJsonString(resultItem, "tag"));
                    UserInfo.setFans(request.getJsonString(resultItem, "fans"));
                    UserInfo.setNoreadnum(request.getJsonString(resultItem, "noreadnum"));
                    UserInfo.setAttentions(request.getJsonString(resultItem, "attentions"));
                    UserInfo.setUser_name(request.getJsonString(resultItem, "user_name"));
                    UserInfo.setLevel(request.getJsonString(resultItem, "level"));
                    UserInfo.setWithwho(request.getJsonString(resultItem, "withwho"));
                    UserInfo.setUser_id(request.getJsonString(resultItem, "user_id"));
                    UserInfo.setStatus_tag(request.getJsonString(resultItem, "status_tag"));
                    UserInfo.setPublish(request.getJsonString(resultItem, "publish"));
                    UserInfo.setAge_tag(request.getJsonString(resultItem, "age_tag"));

                    UserInfo.setIsdaren(request.getJsonString(resultItem, "isdaren"));
                    UserInfo.setSource(request.getJsonString(resultItem, "source"));
                    UserInfo.setAid(request.getJsonString(resultItem, "aid"));
                    UserInfo.setCdate(request.getJsonString(resultItem, "cdate"));
                    UserInfo.setLogin_pwd(request.getJsonString(resultItem, "login_pwd"));

                    request.callback.isSuccess(true, UserInfo);

                } else {
                    // If infoMap lacks reason, getString throws and the JSONException branch runs
                    // instead, so the user sees the parse-error message.
                    String reason = jsonObject2.getString("reason");
                    request.dialog.dismiss();
                    LogUtil.showMessage(request.activity, reason+"");

                    request.callback.isSuccess(false,null);
                }

            } catch (IllegalStateException e) {
                request.dialog.dismiss();

                e.printStackTrace();
                request.callback.isSuccess(false,null);
            } catch (JSONException e) {
                request.dialog.dismiss();
                // Shown for any missing or mistyped key, such as an absent infoMap, flag or
                // resultList.
                LogUtil.showMessage(request.activity, "解析异常");

                e.printStackTrace();
                request.callback.isSuccess(false,null);
            } finally {
                // stream is set whenever the request returned a body, so after any branch above
                // this closes it and dismisses the dialog once more.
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

            request.callback.isSuccess(false,null);
        }
    }

}
