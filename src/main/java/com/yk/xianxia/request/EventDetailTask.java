/*
 * Posts the event-detail request on a background thread, reads the whole reply into one string and
 * parses it as JSON. Back on the UI thread, it turns infoMap.actinfo and the top-level resultList
 * into an EventDetailBean and hands the bean to the request's callback. The task reads the
 * request's url, params, activity, progressDialog and callback fields, so the request must set
 * them before execute. In each outcome the dialog is dismissed and the callback is told success or
 * failure, with a toast on failure.
 */
package com.yk.xianxia.request;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.EventDetailBean;
import com.yk.xianxia.Bean.LikeSlBean;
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
 * infoMap.actinfo holds the event, resultList the related cases (likeSls).
 */
class EventDetailTask extends AsyncTask<Void, Void, JSONObject> {
	/**
	 * Supplies the call's state and the getJsonString helper used to read every field.
	 */
	final EventDetailRequest request;
	/**
	 * Kept as a field so the failure path and onPostExecute can reach the stream after
	 * doInBackground returns.
	 */
	private InputStream stream;

	EventDetailTask(EventDetailRequest request) {
		this.request = request;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			// Runs off the UI thread, and getContent gives the reply body as a stream.
			stream = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.activity).getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			// Lines are joined without their line breaks, which JSON parsing does not need.
			String result = "";
			String line;
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			LogUtil.log("响应json", "" + result);
			stream.close();
			// Any failure to send, read or parse ends in the catch below and yields null, which
			// onPostExecute reports as a connection timeout.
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
		// Null means doInBackground failed, whatever the cause.
		if (result != null) {
			try {
				JSONObject infoMap = result.getJSONObject("infoMap");
				// Only flag 1 counts as success; any other value is reported with the msg at the
				// top level of the reply.
				int flag = infoMap.getInt("flag");
				LogUtil.log("flag", "" + flag);
				if (flag == 1) {
					request.progressDialog.dismiss();
					JSONObject act = infoMap.getJSONObject("actinfo");
					EventDetailBean bean = new EventDetailBean();
					// Each actinfo field is copied into the bean under the same key name, and
					// getJsonString decides what a missing key yields.
					bean.setStart_time(request.getJsonString(act, "start_time"));
					bean.setEnd_time(request.getJsonString(act, "end_time"));
					bean.setPoi_id(request.getJsonString(act, "poi_id"));
					bean.setAct_type(request.getJsonString(act, "act_type"));
					bean.setAct_name(request.getJsonString(act, "act_name"));
					bean.setAct_remark(request.getJsonString(act, "act_remark"));
					bean.setJoin_way(request.getJsonString(act, "join_way"));
					bean.setJoin_time(request.getJsonString(act, "join_time"));
					bean.setJoin_place(request.getJsonString(act, "join_place"));
					bean.setAct_desc(request.getJsonString(act, "act_desc"));
					bean.setTime_remark(request.getJsonString(act, "time_remark"));
					bean.setPrice_desc(request.getJsonString(act, "price_desc"));
					bean.setAct_img(request.getJsonString(act, "act_img"));
					bean.setAct_house_img(request.getJsonString(act, "act_house_img"));
					bean.setAct_house_desc(request.getJsonString(act, "act_house_desc"));
					bean.setCity(request.getJsonString(act, "city"));
					bean.setPrice(request.getJsonString(act, "price"));
					bean.setPrice_before(request.getJsonString(act, "price_before"));
					bean.setLabel_personal(request.getJsonString(act, "label_personal"));
					bean.setLabel_display(request.getJsonString(act, "label_display"));
					bean.setIsvalid(request.getJsonString(act, "isvalid"));
					bean.setPage_view(request.getJsonString(act, "page_view"));
					bean.setPraisenum(request.getJsonString(act, "praisenum"));
					bean.setIsfree(request.getJsonString(act, "isfree"));
					bean.setIsprise(request.getJsonString(act, "isprise"));
					bean.setAlreadybm(request.getJsonString(act, "alreadybm"));
					bean.setIsCollection(request.getJsonString(act, "isCollection"));
					bean.setIsradio(request.getJsonString(act, "isradio"));
					// 相关案例
					ArrayList<LikeSlBean> likeSls = new ArrayList<LikeSlBean>();
					// resultList sits at the top level beside infoMap, not inside it. A missing
					// list throws and is reported as a parse error, while an empty one gives an
					// empty likeSls.
					JSONArray array = result.getJSONArray("resultList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						LikeSlBean likeSl = new LikeSlBean();
						likeSl.setAid(request.getJsonString(item, "aid"));
						likeSl.setSl_name(request.getJsonString(item, "sl_name"));
						likeSl.setSl_pic(request.getJsonString(item, "sl_pic"));
						likeSls.add(likeSl);
					}
					bean.setLikeSls(likeSls);
					request.callback.isSuccess(true, bean);
				} else {
					result.getString("code");
					// The server's msg is shown as-is before failure is reported.
					String msg = result.getString("msg");
					request.progressDialog.dismiss();
					LogUtil.showMessage(request.activity, msg);
					request.callback.isSuccess(false, null);
				}
			} catch (JSONException e) {
				// Reached when infoMap, flag, actinfo, resultList, msg or any list item is missing
				// or malformed.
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
			// Every exception in doInBackground ends up here and is shown as a connection timeout.
			request.progressDialog.dismiss();
			LogUtil.showMessage(request.activity, "网络连接超时");
			request.callback.isSuccess(false, null);
		}
	}
}
