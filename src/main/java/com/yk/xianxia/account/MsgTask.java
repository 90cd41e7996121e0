/*
 * Sends the message-list POST on a background thread and, on the UI thread, maps each resultList
 * entry to a MsgBean with ten string fields. It reads url, params, activity and callback from its
 * MsgRequest owner and never touches a dialog. Flag 1 yields isSuccess(true, list). Every other
 * handled outcome yields isSuccess(false, null), with a message shown in all but the
 * IllegalStateException case.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.MsgBean;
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
 * 用于执行消息列表请求的异步任务。
 * 
 */
class MsgTask extends AsyncTask<Void, Void, JSONObject>
{

	final MsgRequest owner;
	private InputStream stream;

	MsgTask(MsgRequest owner) {
		this.owner = owner;
	}

	/**
	 * Runs off the UI thread. Any failure returns null, and onPostExecute then shows the timeout
	 * message and calls the callback with false and null.
	 */
	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			// Sends the list that loadMessages got back from SignUtil.addSign.
			stream = HttpUtil.sendRequest(owner.url, owner.params, HttpUtil.METHOD_POST, owner.activity).getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(stream));
			String line;
			String json = "";
			while ((line = br.readLine()) != null) {
				json += line;
			}
			LogUtil.log("响应json", "" + json);
			// Closed before parsing, so a malformed body has already released the stream when the
			// catch runs.
			stream.close();
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * Unlike the other tasks, parse errors and a null result here still call the callback with
	 * false and null.
	 */
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// A non-null result means stream was set, so the close in the finally block always runs on
		// this path.
		if (result != null) {
			try {
				JSONObject infoMap = result.getJSONObject("infoMap");
				int flag = infoMap.getInt("flag");
				LogUtil.log("flag", "" + flag);
				// Flag 1 is the only success value; no dialog is dismissed here because MsgRequest
				// never opens one.
				if (flag == 1) {
					ArrayList<MsgBean> msgList = new ArrayList<MsgBean>();
					JSONArray resultList = result.getJSONArray("resultList");
					// A single bad entry throws JSONException and drops the whole list.
					for (int i = 0; i < resultList.length(); i++) {
						JSONObject jsonObj = resultList.getJSONObject(i);
						MsgBean msgBean = new MsgBean();
						msgBean.setContent(owner.getJsonString(jsonObj, "content"));
						msgBean.setUser_head_img(owner.getJsonString(jsonObj, "user_head_img"));
						msgBean.setUser_name(owner.getJsonString(jsonObj, "user_name"));
						msgBean.setIsread(owner.getJsonString(jsonObj, "isread"));
						msgBean.setRel_id(owner.getJsonString(jsonObj, "rel_id"));
						msgBean.setUser_id(owner.getJsonString(jsonObj, "user_id"));
						msgBean.setAid(owner.getJsonString(jsonObj, "aid"));
						msgBean.setCdate(owner.getJsonString(jsonObj, "cdate"));
						msgBean.setMessage_type(owner.getJsonString(jsonObj, "message_type"));
						msgBean.setRel_pic(owner.getJsonString(jsonObj, "rel_pic"));

						msgList.add(msgBean);
					}
					// An empty resultList still reports true, with an empty list.
					owner.callback.isSuccess(true, msgList);
				} else {
					result.getString("code");
					// If code or msg is missing, getString throws and the generic parse message
					// replaces the server's.
					String msg = result.getString("msg");
					LogUtil.showMessage(owner.activity, msg);
					owner.callback.isSuccess(false, null);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				owner.callback.isSuccess(false, null);
			} catch (JSONException e) {
				LogUtil.showMessage(owner.activity, "解析异常");
				e.printStackTrace();
				owner.callback.isSuccess(false, null);
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Any doInBackground failure, from the network or from malformed JSON, shows the
			// timeout message.
			LogUtil.showMessage(owner.activity, "网络连接超时");
			owner.callback.isSuccess(false, null);
		}
	}
}
