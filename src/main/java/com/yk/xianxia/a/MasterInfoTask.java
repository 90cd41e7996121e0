/*
 * Posts the request held by its MasterInfoRequest on a background thread and reads the whole
 * response body into one JSON object. On the UI thread it then turns resultList into QMapBean
 * places and passes them with the infoMap counts to the callback. A network failure, a flag other
 * than 1, or a parse error instead dismisses the dialog, shows a message and calls back with false
 * and nulls.
 */
package com.yk.xianxia.a;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.QMapBean;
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
 * 用于执行达人地图请求的异步任务。
 */
class MasterInfoTask extends AsyncTask<Void, Void, JSONObject> {

	final MasterInfoRequest owner;
	private InputStream stream;

	MasterInfoTask(MasterInfoRequest owner) {
		this.owner = owner;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			stream = HttpUtil.sendRequest(owner.url, owner.params, HttpUtil.METHOD_POST, owner.activity).getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(stream));
			String line;
			// readLine drops the line breaks, so the lines are joined with nothing between them;
			// JSON needs no raw line breaks, so the text still parses.
			String json = "";
			while ((line = br.readLine()) != null) {
				json += line;
			}
			LogUtil.log("响应json", "" + json);
			stream.close();
			// A body that is not a JSON object throws here and lands in the catch, so
			// onPostExecute gets null just as for a network failure.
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
		if (result != null) {
			try {
				JSONObject infoMap = result.getJSONObject("infoMap");
				int flag = infoMap.getInt("flag");
				LogUtil.log("flag", "" + flag);
				// Only flag 1 counts as success; otherwise msg is read from the top level of the
				// result, not from infoMap.
				if (flag == 1) {
					owner.dialog.dismiss();
					ArrayList<QMapBean> places = new ArrayList<QMapBean>();
					// A missing resultList or an entry that is not an object throws JSONException,
					// which drops the beans built so far and reports failure.
					JSONArray resultList = result.getJSONArray("resultList");
					for (int i = 0; i < resultList.length(); i++) {
						JSONObject jsonObj = resultList.getJSONObject(i);
						QMapBean bean = new QMapBean();
						bean.setAddress(owner.getJsonString(jsonObj, "address"));
						bean.setAid(owner.getJsonString(jsonObj, "aid"));
						bean.setLat(owner.getJsonString(jsonObj, "lat"));
						bean.setLon(owner.getJsonString(jsonObj, "lon"));
						bean.setPoi_name(owner.getJsonString(jsonObj, "poi_name"));
						bean.setUpoi_typecode(owner.getJsonString(jsonObj, "upoi_typecode"));
						bean.setUser_id(owner.getJsonString(jsonObj, "user_id"));
						places.add(bean);
					}
					// The values are positional and follow MasterInfoCallback's order: all, hotel,
					// food, event, play, view, shop, then head image, name and description.
					owner.callback.isSuccess(true, places,
							owner.getJsonString(infoMap, "allnum"),
							owner.getJsonString(infoMap, "hotelnum"),
							owner.getJsonString(infoMap, "foodnum"),
							owner.getJsonString(infoMap, "eventnum"),
							owner.getJsonString(infoMap, "playnum"),
							owner.getJsonString(infoMap, "viewnum"),
							owner.getJsonString(infoMap, "shopnum"),
							owner.getJsonString(infoMap, "user_head_img"),
							owner.getJsonString(infoMap, "user_name"),
							owner.getJsonString(infoMap, "dr_desc"));
				} else {
					result.getString("code");
					// A missing code or msg throws, and the catch then shows the generic parse
					// message instead.
					String msg = result.getString("msg");
					owner.dialog.dismiss();
					LogUtil.showMessage(owner.activity, msg);
					owner.callback.isSuccess(false, null, null, null, null, null, null, null,
							null, null, null, null);
				}
			} catch (JSONException e) {
				owner.dialog.dismiss();
				LogUtil.showMessage(owner.activity, "解析异常");
				e.printStackTrace();
				owner.callback.isSuccess(false, null, null, null, null, null, null, null,
						null, null, null, null);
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
			// A null result means the request, the read or the JSON parse failed; it is always
			// reported with the timeout message.
			owner.dialog.dismiss();
			LogUtil.showMessage(owner.activity, "网络连接超时");
			owner.callback.isSuccess(false, null, null, null, null, null, null, null,
					null, null, null, null);
		}
	}
}
