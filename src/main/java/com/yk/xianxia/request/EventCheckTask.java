/*
 * Fetches the event check reply in the background. When infoMap.flag is 1 it turns resultList into
 * EventProductBeans, each holding its sessions as EventTimeBeans. The whole product list is built
 * before the callback runs. A refused check, a malformed reply or no reply at all each show a
 * message and end in isSuccess(false, null).
 */
package com.yk.xianxia.request;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.EventProductBean;
import com.yk.xianxia.Bean.EventTimeBean;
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
 * resultList holds the packages; each row's atList holds its sessions. A package without sessions
 * gets an empty atList, never null.
 */
class EventCheckTask extends AsyncTask<Void, Void, JSONObject> {
	final EventCheckRequest request;
	private InputStream stream;

	EventCheckTask(EventCheckRequest request) {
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
			return new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ignored) {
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
					// The dialog is dismissed before parsing. If a JSONException occurs while
					// reading resultList, the catch branch reports failure, and the products
					// parsed so far are dropped.
					request.progressDialog.dismiss();
					ArrayList<EventProductBean> products = new ArrayList<EventProductBean>();
					// resultList sits at the top level of the reply, beside infoMap, not inside
					// it. getJSONArray throws when it is missing, so a flag-1 reply without it
					// counts as a parse error.
					JSONArray array = result.getJSONArray("resultList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						EventProductBean product = new EventProductBean();
						product.setAid(request.getJsonString(item, "aid"));
						product.setPackge_id(request.getJsonString(item, "packge_id"));
						product.setPackgeName(request.getJsonString(item, "packgeName"));
						product.setPrice(request.getJsonString(item, "price"));
						product.setPerson_num(request.getJsonString(item, "person_num"));
						// 场次
						ArrayList<EventTimeBean> atList = new ArrayList<EventTimeBean>();
						// optJSONArray returns null instead of throwing when atList is absent or
						// is not an array. The times != null test in the loop then gives that
						// package zero sessions.
						JSONArray times = item.optJSONArray("atList");
						// For a package whose atList has two entries, j runs over 0 and 1, and
						// atList ends with two EventTimeBeans in the server's order.
						for (int j = 0; times != null && j < times.length(); j++) {
							JSONObject timeItem = times.getJSONObject(j);
							EventTimeBean time = new EventTimeBean();
							time.setAid(request.getJsonString(timeItem, "aid"));
							time.setActivityTime(request.getJsonString(timeItem, "activityTime"));
							time.setPackgeId(request.getJsonString(timeItem, "packgeId"));
							atList.add(time);
						}
						product.setAtList(atList);
						products.add(product);
					}
					request.callback.isSuccess(true, products);
				} else {
					// The value is unused, but a reply without code throws here and is reported as
					// "解析异常" instead of showing the server's msg.
					result.getString("code");
					String msg = result.getString("msg");
					request.progressDialog.dismiss();
					LogUtil.showMessage(request.activity, msg);
					request.callback.isSuccess(false, null);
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
