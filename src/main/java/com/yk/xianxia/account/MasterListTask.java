/*
 * Sends the owner's POST on a background thread and, on the UI thread, turns each resultList entry
 * into a MasterListBean with eleven string fields. Its owner, a MasterListRequest, supplies url,
 * params, activity, the loading dialog and the callback, all set by loadMasterList before execute.
 * Flag 1 yields isSuccess(true, list). A non-1 flag, a parse error, an IllegalStateException or a
 * null response each dismiss the dialog and yield isSuccess(false, null).
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.MasterListBean;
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
 * 用于执行达人列表请求的异步任务。
 * 
 */
class MasterListTask extends AsyncTask<Void, Void, JSONObject>
{

	final MasterListRequest owner;
	private InputStream stream;

	MasterListTask(MasterListRequest owner) {
		this.owner = owner;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			// Blocks until the server answers; a failure at any step up to the JSONObject
			// constructor returns null.
			stream = HttpUtil.sendRequest(owner.url, owner.params, HttpUtil.METHOD_POST, owner.activity).getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(stream));
			String line;
			String json = "";
			while ((line = br.readLine()) != null) {
				json += line;
			}
			LogUtil.log("响应json", "" + json);
			// Closed before the body is parsed, so when the body is not JSON the stream is already
			// released by the time the catch runs.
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

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// A non-null result guarantees that stream was set, so the finally block dismisses the
		// dialog again after any branch.
		if (result != null) {
			try {
				JSONObject infoMap = result.getJSONObject("infoMap");
				int flag = infoMap.getInt("flag");
				LogUtil.log("flag", "" + flag);
				// Flag 1 is the only success value; flag 0, for example, goes to the else branch
				// with the server's msg.
				if (flag == 1) {
					owner.dialog.dismiss();
					ArrayList<MasterListBean> masterLists = new ArrayList<MasterListBean>();
					JSONArray resultList = result.getJSONArray("resultList");
					// One malformed entry throws JSONException and fails the whole page, so no
					// partial list reaches the callback.
					for (int i = 0; i < resultList.length(); i++) {
						JSONObject jsonObj = resultList.getJSONObject(i);
						MasterListBean masterListBean = new MasterListBean();
						masterListBean.setDr_title(owner.getJsonString(jsonObj, "dr_title"));
						masterListBean.setSl_name(owner.getJsonString(jsonObj, "sl_name"));
						masterListBean.setUser_head_img((owner.getJsonString(jsonObj, "user_head_img")));
						masterListBean.setUser_name(owner.getJsonString(jsonObj, "user_name"));
						masterListBean.setSl_id(owner.getJsonString(jsonObj, "sl_id"));
						masterListBean.setTag(owner.getJsonString(jsonObj, "tag"));
						masterListBean.setUser_id(owner.getJsonString(jsonObj, "user_id"));
						masterListBean.setSl_pic(owner.getJsonString(jsonObj, "sl_pic"));
						masterListBean.setDr_label(owner.getJsonString(jsonObj, "dr_label"));
						masterListBean.setPublishnum(owner.getJsonString(jsonObj, "publishnum"));
						masterListBean.setIsatt(owner.getJsonString(jsonObj, "isatt"));
						masterLists.add(masterListBean);
					}

					// An empty resultList still reports true, with an empty list.
					owner.callback.isSuccess(true, masterLists);
				} else {
					result.getString("code");
					// A missing code or msg key throws JSONException, so the generic parse message
					// is shown instead of the server's.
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
			// Every doInBackground failure, including a body that is not valid JSON, is reported
			// as the timeout message.
			owner.dialog.dismiss();
			LogUtil.showMessage(owner.activity, "网络连接超时");
			owner.callback.isSuccess(false, null);
		}
	}
}
