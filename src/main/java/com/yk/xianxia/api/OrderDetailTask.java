/*
 * Loads one order's detail off the UI thread and builds an OrderDetailBean from the reply.
 * doInBackground returns the parsed JSON or null. onPostExecute checks infoMap.flag and fills the
 * bean from infoMap.orderinfo. It then collects the optional remark lines and the required
 * resultList packages. It calls back with the bean, or with false and null after a server message,
 * a parse error or a timeout.
 */
package com.yk.xianxia.api;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.EventProductBean;
import com.yk.xianxia.Bean.OrderDetailBean;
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
 * infoMap.orderinfo holds the order, with actRemarkList as an array of remark lines; resultList
 * holds the booked packages.
 */
class OrderDetailTask extends AsyncTask<Void, Void, JSONObject> {
	final OrderDetailRequest request;
	/**
	 * Non-null whenever a reply reaches onPostExecute, whose finally closes it once more.
	 */
	private InputStream stream;

	OrderDetailTask(OrderDetailRequest request) {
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
			// Any exception in the fetch or the parse, including a body that is not JSON, ends in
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
					// The dialog is closed before parsing, so every later exit already finds it
					// dismissed.
					request.progressDialog.dismiss();
					JSONObject order = infoMap.getJSONObject("orderinfo");
					OrderDetailBean bean = new OrderDetailBean();
					bean.setAid(request.getJsonString(order, "aid"));
					bean.setAct_id(request.getJsonString(order, "act_id"));
					bean.setAct_name(request.getJsonString(order, "act_name"));
					bean.setAct_img(request.getJsonString(order, "act_img"));
					bean.setAct_remark(request.getJsonString(order, "act_remark"));
					bean.setCdate(request.getJsonString(order, "cdate"));
					bean.setActivity_time(request.getJsonString(order, "activity_time"));
					bean.setOrd_status(request.getJsonString(order, "ord_status"));
					bean.setSum_price(request.getJsonString(order, "sum_price"));
					bean.setOrdnum(request.getJsonString(order, "ordnum"));
					bean.setAddress(request.getJsonString(order, "address"));
					bean.setTel(request.getJsonString(order, "tel"));
					bean.setCoupon_id(request.getJsonString(order, "coupon_id"));
					bean.setJoin_place(request.getJsonString(order, "join_place"));
					bean.setUser_name(request.getJsonString(order, "user_name"));
					bean.setLon(request.getJsonString(order, "lon"));
					bean.setLat(request.getJsonString(order, "lat"));
					// 备注
					ArrayList<String> remarks = new ArrayList<String>();
					// optJSONArray returns null for a missing or non-array value, and the loop
					// guard then leaves the list empty; ["a","b"] gives remarks [a, b].
					JSONArray remarkArray = order.optJSONArray("actRemarkList");
					for (int i = 0; remarkArray != null && i < remarkArray.length(); i++) {
						remarks.add(remarkArray.getString(i));
					}
					bean.setActRemarkList(remarks);
					// 套餐
					ArrayList<EventProductBean> products = new ArrayList<EventProductBean>();
					// Unlike actRemarkList, resultList is required: if it is absent, getJSONArray
					// throws and the whole reply fails as 解析异常, even though the order itself
					// parsed.
					JSONArray array = result.getJSONArray("resultList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						EventProductBean product = new EventProductBean();
						product.setAid(request.getJsonString(item, "aid"));
						product.setPackgeName(request.getJsonString(item, "packgeName"));
						product.setPerson_num(request.getJsonString(item, "person_num"));
						product.setActivity_time(request.getJsonString(item, "activity_time"));
						product.setVerifycode(request.getJsonString(item, "verifycode"));
						products.add(product);
					}
					bean.setProducts(products);
					request.callback.isSuccess(true, bean);
				} else {
					// code is read through getString, so its absence turns a server failure into
					// the parse-error toast instead of msg.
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
						// stream is set on every branch above, so this closes it again and
						// dismisses the dialog once more.
						request.progressDialog.dismiss();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// A background failure of any kind lands here and is reported as a timeout.
			request.progressDialog.dismiss();
			LogUtil.showMessage(request.activity, "网络连接超时");
			request.callback.isSuccess(false, null);
		}
	}
}
