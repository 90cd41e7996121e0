/*
 * Posts the discount request in the background and maps the JSON reply to a StringResultCallback
 * call. The string means different things by outcome: the discounted total_fee when flag is 1, the
 * server's msg when the code is refused, and null on a parse error or when no reply was read.
 * Callers must check the boolean before they treat the string as a price.
 */
package com.yk.xianxia.request;

import android.os.AsyncTask;

import com.yk.xianxia.image.HttpUtil;
import com.yk.xianxia.image.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new total comes back as infoMap.total_fee.
 */
class DiscountTask extends AsyncTask<Void, Void, JSONObject> {
	final DiscountRequest request;
	private InputStream stream;

	DiscountTask(DiscountRequest request) {
		this.request = request;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			stream = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.activity).getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			String result = "";
			String line;
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			LogUtil.log("响应json", "" + result);
			stream.close();
			// A body that is not valid JSON throws here and ends up as null, so it is reported as
			// "网络连接超时".
			return new JSONObject(result);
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
		if (result != null) {
			try {
				JSONObject infoMap = result.getJSONObject("infoMap");
				int flag = infoMap.getInt("flag");
				LogUtil.log("flag", "" + flag);
				if (flag == 1) {
					request.progressDialog.dismiss();
					request.callback.isSuccess(true, request.getJsonString(infoMap, "total_fee"));
				} else {
					// The value is unused, but a reply without code throws here and goes to the
					// 解析异常 branch, where the callback gets null instead of msg.
					result.getString("code");
					String msg = result.getString("msg");
					request.progressDialog.dismiss();
					LogUtil.showMessage(request.activity, msg);
					request.callback.isSuccess(false, msg);
				}
			} catch (JSONException e) {
				request.progressDialog.dismiss();
				LogUtil.showMessage(request.activity, "解析异常");
				e.printStackTrace();
				request.callback.isSuccess(false, null);
			} finally {
				if (stream != null) {
					try {
						stream.close();
						request.progressDialog.dismiss();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			request.progressDialog.dismiss();
			LogUtil.showMessage(request.activity, "网络连接超时");
			request.callback.isSuccess(false, null);
		}
	}
}
