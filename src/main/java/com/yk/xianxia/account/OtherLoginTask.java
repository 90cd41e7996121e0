/*
 * Posts the OtherLoginRequest's url and params off the UI thread and reports the user id from the
 * reply. Success depends on whether infoMap has user_id, not on a flag; otherwise infoMap.reason
 * is shown. No loading dialog is touched here.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

class OtherLoginTask extends AsyncTask<Void, Void, JSONObject>
{
	private InputStream     in;

	private JSONArray       array;
	private JSONObject      obj1, obj2, obj3;
	private JSONArray       array2;

	final OtherLoginRequest owner;
	OtherLoginTask(OtherLoginRequest xianxia) {
		owner = xianxia;
	}

	protected JSONObject doInBackground(Void... params) {
		try {
			in = HttpUtil.sendRequest(owner.url, owner.params, HttpUtil.METHOD_POST, owner.activity).getContent();

			BufferedReader r = new BufferedReader(new InputStreamReader(in));
			// A StringBuilder collects the body, so a long reply avoids repeated string copies.
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
			LogUtil.log("响应json", "" + total);
			in.close();
			return new JSONObject(total.toString());
		} catch (Exception e) {
			e.printStackTrace();
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		return null;
	}

	protected void onPostExecute(JSONObject jsonObj) {
		super.onPostExecute(jsonObj);

		if (jsonObj != null) {
			try {
				JSONObject jsonObj1 = jsonObj.getJSONObject("infoMap");
				// The presence of user_id alone means success; getString passes its value on as a
				// string even when the server sends a number.
				if (jsonObj1.has("user_id")) {
					String uid = jsonObj1.getString("user_id");
					owner.callback.isSuccess(true, uid);
				} else {
					// A failure reply must carry reason, or the JSONException branch shows 解析异常
					// instead.
					String reason = jsonObj1.getString("reason");
					LogUtil.showMessage(owner.activity, reason);
					owner.callback.isSuccess(false, null);
				}
			} catch (IllegalStateException ise) {
				ise.printStackTrace();
				owner.callback.isSuccess(false, null);
			} catch (JSONException e) {
				LogUtil.showMessage(owner.activity, "解析异常");
				e.printStackTrace();
				owner.callback.isSuccess(false, null);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Every background failure arrives as null and is shown as a timeout.
			LogUtil.showMessage(owner.activity, "网络连接超时");
			owner.callback.isSuccess(false, null);
		}
	}
}
