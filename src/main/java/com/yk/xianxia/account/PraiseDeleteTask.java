/*
 * Carries out the praise deletion off the UI thread. doInBackground posts the owner's url and
 * params through HttpUtil, joins the reply into one string and parses it as a JSONObject,
 * returning null on any exception. onPostExecute runs on the UI thread, dismisses the owner's
 * dialog and calls isSuccess(true) only when infoMap.flag is 1. Any other flag, a JSON error or a
 * null result reports false after showing a message.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 网络请求
 */
class PraiseDeleteTask extends AsyncTask<Void, Void, JSONObject> {

	final PraiseDeleteRequest owner;

	PraiseDeleteTask(PraiseDeleteRequest owner) {
		this.owner = owner;
	}

	private JSONObject json;

	private InputStream stream;
	private JSONArray array;

	/**
	 * Exceptions are printed and swallowed, so a null return is how onPostExecute learns the
	 * request or parse failed.
	 */
	@Override
	protected JSONObject doInBackground(Void... p) {
		JSONObject jsons = null;
		try {
			// 获取请求结果
			stream = HttpUtil.sendRequest(owner.url, owner.params, HttpUtil.METHOD_POST, owner.activity)
					.getContent();
			// 缓冲数据
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream));

			String str = "";
			// 当前读取的行的数据
			String line = "";
			// readLine removes line terminators, so the reply is rebuilt as a single line; JSON
			// parsing is unaffected because line breaks only separate tokens.
			while ((line = reader.readLine()) != null) {
				str += line;
			}
			LogUtil.log("响应json", str + "");
			stream.close();
			// Json解析格式
			jsons = new JSONObject(str);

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

		return jsons;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// 获取json中的数据
		if (null != result) {
			try {
				// A reply missing infoMap or flag throws JSONException, which shows a parse-error
				// message and reports false.
				int flag = result.getJSONObject("infoMap").getInt("flag");
				LogUtil.log("flag", flag + "");

				if (flag == 1) {
					owner.progressDialog.dismiss();
					owner.callback.isSuccess(true);
				} else {
					// If code or msg is missing, getString throws and the JSONException branch
					// runs instead of showing msg.
					String code = result.getString("code");
					String msg = result.getString("msg");
					owner.progressDialog.dismiss();
					LogUtil.showMessage(owner.activity, msg);
					owner.callback.isSuccess(false);
				}
			} catch (IllegalStateException e) {
				owner.progressDialog.dismiss();
				e.printStackTrace();
				owner.callback.isSuccess(false);
			} catch (JSONException e) {
				owner.progressDialog.dismiss();
				LogUtil.showMessage(owner.activity, "解析异常");
				e.printStackTrace();
				owner.callback.isSuccess(false);
			} finally {
				if (stream != null) {
					try {

						stream.close();
						owner.progressDialog.dismiss();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			owner.progressDialog.dismiss();
			LogUtil.showMessage(owner.activity, "网络连接超时");
			owner.callback.isSuccess(false);
		}

	}

}
