/*
 * Performs the comment-list HTTP call off the UI thread and turns the JSON reply into
 * ReCommendBean objects for the request's callback. doInBackground posts request.url and
 * request.params, joins the response into one string and parses it, returning null on any failure.
 * onPostExecute then dismisses the request's loading dialog. It calls the callback with true and
 * the list when infoMap.flag is 1, or with false and null otherwise.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.ReCommendBean;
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
 * 方法说明:请求评论列表
 */
class CommentListTask extends AsyncTask<Void, Void, JSONObject> {
    final CommentListRequest request;
    /**
     * Kept as a field so onPostExecute can close it again after the background step.
     */
    private InputStream stream;
    private JSONObject info;
    private JSONArray array;

    CommentListTask(CommentListRequest commentListRequest) {
        this.request = commentListRequest;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject object = null;
        try {
            stream = HttpUtil.sendRequest(request.url,
                    request.params, HttpUtil.METHOD_POST, request.context).getContent();
            BufferedReader in = null;
            in = new BufferedReader(new InputStreamReader(stream));
            String line = "";
            String result = "";
            // Lines are joined with no separator, so a body split as "{" and "}" becomes "{}".
            // JSON accepts this because line breaks only occur as whitespace between tokens.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            LogUtil.log("响应json", "" + result);
            stream.close();
            object = new JSONObject(result);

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
        return object;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                JSONObject infoMap = result.getJSONObject("infoMap");
                int flag = infoMap.getInt("flag");
                LogUtil.log("flag", "" + flag);
                // Success requires infoMap.flag to equal 1. A reply like
                // {"infoMap":{"flag":0},"msg":"..."} goes to the else branch and shows its msg.
                if (flag == 1) {
                    request.loadingDialog.dismiss();
                    //评论列表
                    ArrayList<ReCommendBean> recommandList=new ArrayList<ReCommendBean>();
                    //解析resultList里面的内容
                    array = result.getJSONArray("resultList");
                    // An empty resultList yields an empty, non-null list with success true.
                    for (int i = 0; i < array.length(); i++) {
                        ReCommendBean reCommendBean=new ReCommendBean();
                        JSONObject itemObject = array.getJSONObject(i);
                        reCommendBean.setComment_id(request.getJsonString(itemObject,"comment_id"));//评论id
                        reCommendBean.setComment_user_name(request.getJsonString(itemObject,"comment_user_name"));//评论人名称
                        reCommendBean.setComment_user_id(request.getJsonString(itemObject,"comment_user_id"));//评论人id
                        reCommendBean.setAid(request.getJsonString(itemObject,"aid"));
                        reCommendBean.setTo_user_name(request.getJsonString(itemObject,"to_user_name"));//被评论人的名称
                        reCommendBean.setCtime(request.getJsonString(itemObject,"ctime"));//评论的时间
                        reCommendBean.setComments(request.getJsonString(itemObject,"comments"));//评论的内容
                        reCommendBean.setUser_head_img(request.getJsonString(itemObject,"user_head_img"));//评论人的头像
                        recommandList.add(reCommendBean);
                    }
                    request.callback.isSuccess(true,recommandList);
                } else {
                    // The value is discarded, but a missing code key throws JSONException and is
                    // handled by the parse-error branch.
                    result.getString("code");
                    String msg = result.getString("msg");
                    request.loadingDialog.dismiss();
                    LogUtil.showMessage(request.context, msg);
                    request.callback.isSuccess(false,null);
                }
            } catch (IllegalStateException e) {
                request.loadingDialog.dismiss();
                e.printStackTrace();
                request.callback.isSuccess(false,null);
            } catch (JSONException e) {
                request.loadingDialog.dismiss();
                LogUtil.showMessage(request.context, "解析异常");
                e.printStackTrace();
                request.callback.isSuccess(false,null);
            } finally {
                // stream is set whenever a response body was obtained. In the usual case this
                // closes it once more and dismisses the dialog again.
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
            request.loadingDialog.dismiss();
            LogUtil.showMessage(request.context, "网络连接超时");
            request.callback.isSuccess(false,null);
        }
    }

}
