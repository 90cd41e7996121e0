/*
 * Loads a page of orders off the UI thread and maps each resultList row to a MyOrderListBean.
 * onPostExecute checks infoMap.flag, then calls back with true and the orders, or with false after
 * a server message, a parse error or a timeout. A successful empty page also gives an empty list,
 * so the boolean, not the list size, tells a failure from no orders.
 */
package com.yk.xianxia.api;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.MyOrderListBean;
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
 * resultList holds one row per order. Every outcome calls back with a list, empty on failure.
 */
class OrderListTask extends AsyncTask<Void, Void, JSONObject> {
	final OrderListRequest request;
	/**
	 * Set before the body is read, so it is non-null for any reply that reaches onPostExecute.
	 */
	private InputStream stream;

	OrderListTask(OrderListRequest request) {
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
			// A body that is not a JSON object throws here and, like a network error, becomes
			// null.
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
					// The dialog is dismissed before mapping, so every later exit finds it closed.
					request.progressDialog.dismiss();
					ArrayList<MyOrderListBean> orders = new ArrayList<MyOrderListBean>();
					JSONArray array = result.getJSONArray("resultList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						MyOrderListBean bean = new MyOrderListBean();
						bean.setAid(request.getJsonString(item, "aid"));
						bean.setOrd_type(request.getJsonString(item, "ord_type"));
						bean.setOrdnum(request.getJsonString(item, "ordnum"));
						bean.setUser_id(request.getJsonString(item, "user_id"));
						bean.setStart_time(request.getJsonString(item, "start_time"));
						bean.setCdate(request.getJsonString(item, "cdate"));
						bean.setAct_id(request.getJsonString(item, "act_id"));
						bean.setAct_img(request.getJsonString(item, "act_img"));
						bean.setAct_name(request.getJsonString(item, "act_name"));
						bean.setTel(request.getJsonString(item, "tel"));
						bean.setUser_name(request.getJsonString(item, "user_name"));
						bean.setSum_price(request.getJsonString(item, "sum_price"));
						bean.setOrd_status(request.getJsonString(item, "ord_status"));
						bean.setEvent_status(request.getJsonString(item, "event_status"));
						orders.add(bean);
					}
					request.callback.isSuccess(true, orders);
				} else {
					// Reading code makes it required; without it the reply goes to the parse-error
					// branch instead of showing msg.
					result.getString("code");
					String msg = result.getString("msg");
					request.progressDialog.dismiss();
					LogUtil.showMessage(request.activity, msg);
					request.callback.isSuccess(false, new ArrayList());
				}
			} catch (JSONException e) {
				request.progressDialog.dismiss();
				LogUtil.showMessage(request.activity, "解析异常");
				e.printStackTrace();
				request.callback.isSuccess(false, new ArrayList());
			} finally {
				if (stream != null) {
					// Closes the stream a second time and dismisses the dialog again, whichever
					// branch ran.
					try {
						stream.close();
						request.progressDialog.dismiss();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Every background failure arrives here, not only a timeout.
			request.progressDialog.dismiss();
			LogUtil.showMessage(request.activity, "网络连接超时");
			request.callback.isSuccess(false, new ArrayList());
		}
	}
}
