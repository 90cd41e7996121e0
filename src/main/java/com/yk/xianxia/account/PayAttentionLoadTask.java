/*
 * Fetches and parses the list requested by PayAttentionRequest. doInBackground posts the owner's
 * url and params on a worker thread and returns the body as a JSONObject, or null on any failure.
 * onPostExecute, on the UI thread, maps each resultList entry to a UserInfoBean holding head
 * image, name and id, then dismisses the dialog and calls the owner's callback. Parsing and error
 * handling match FansLoadTask; the two differ only in where the stream is closed.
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayAttentionLoadTask extends AsyncTask<Void, Void, JSONObject> {
	final PayAttentionRequest owner;

	PayAttentionLoadTask(PayAttentionRequest ownerTmp) {
		owner = ownerTmp;
	}

	private InputStream stream;
	private JSONArray resultArray;
	private JSONObject rootObject;
	private JSONObject infoObject;
	private JSONObject extraObject;
	private JSONArray listArray;
	
	@Override
	protected JSONObject doInBackground(Void... arg0) {
		String content;
		try {
			stream = HttpUtil.sendRequest(owner.url, owner.params,HttpUtil.METHOD_POST,owner.activity).getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream));
			String string = "";
			content = "";
			while ((string = reader.readLine()) != null) {
				content += string;
			}
			LogUtil.log("响应json", content + "");

			stream.close();
			return new JSONObject(content);
		} catch (Exception e) {
			// The stream is closed here only on failure; on success it was already closed before
			// returning.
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
		if (result != null) {
			try {
				JSONObject infoMapObject = result.getJSONObject("infoMap");
				int flag = infoMapObject.getInt("flag");
				LogUtil.log("flag", flag + "");
				// Beans are built before the dialog is dismissed, so a JSONException midway leaves
				// dismissal to the catch.
				if (flag == 1) {
					ArrayList<UserInfoBean> payAttentionList=new ArrayList<>();
					JSONArray jsonArray=result.getJSONArray("resultList");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object=jsonArray.getJSONObject(i);
						
						UserInfoBean infoBean=new UserInfoBean();
						infoBean.setUser_head_img(owner.getJsonString(object, "user_head_img"));
						infoBean.setUser_name(owner.getJsonString(object, "user_name"));
						infoBean.setUser_id(owner.getJsonString(object, "user_id"));
						
						
						payAttentionList.add(infoBean);
					}
					owner.dialog.dismiss();
					owner.callback.isSuccess(true, payAttentionList);
				} else {
					// Server failure text comes from infoMap.reason; without it, the parse-error
					// message is shown.
					String msg = infoMapObject.getString("reason");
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
				// Always taken when result is non-null, since that means this stream was read, so
				// the stream is closed and the dialog dismissed a second time.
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
			owner.dialog.dismiss();
			LogUtil.showMessage(owner.activity, "网络连接超时");
			owner.callback.isSuccess(false, null);
		}

	}

}
