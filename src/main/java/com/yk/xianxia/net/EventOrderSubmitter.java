/*
 * Sends order requests for an event and passes the work to OrderSubmitTask, which reads this
 * object's url, params, activity, progressDialog and callback directly. submit and pay overwrite
 * those fields before they start the task, so one instance should carry one request at a time: a
 * second call before the first finishes replaces the callback that the running task will use. join
 * reuses submit with empty SMS fields and reduces the order callback to a plain success flag. Each
 * request shows a loading dialog until the task dismisses it.
 */
package com.yk.xianxia.net;

import android.app.Activity;
import android.app.Dialog;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.Bean.OrderPayBean;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.api.ResultCallback;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活动下单。ord_type "1" is a paid booking (with the SMS code), "100" a free sign-up.
 * URL:/yk/v1/order/addorder.do, and for paying an existing order /yk/v1/order/orderpayinfo.do
 */
public class EventOrderSubmitter extends JsonUtils {
	Activity activity;
	Dialog progressDialog;
	String url;
	List<NameValuePair> params;
	OrderPayCallback callback;

	public EventOrderSubmitter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param products 套餐id_场次id_数量，逗号分隔；没有场次的套餐场次id为0
	 */
	public void submit(String eventId, String ordType, String name, String tel, String userId,
			String products, String msgId, String code, OrderPayCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/order/addorder.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act_id", eventId));
		params.add(new BasicNameValuePair("ord_type", ordType));
		params.add(new BasicNameValuePair("user_name", name));
		params.add(new BasicNameValuePair("tel", tel));
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("products", products));
		params.add(new BasicNameValuePair("msg_id", msgId));
		params.add(new BasicNameValuePair("code", code));
		// addSign returns the list that is actually sent, so params is replaced by its result
		// after every field has been added.
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		// OrderSubmitTask dismisses this dialog in onPostExecute on each of its success, failure
		// and error paths.
		progressDialog.show();
		new OrderSubmitTask(this).execute();
	}

	/**
	 * 免费活动报名：同一下单接口，不带短信验证码
	 */
	public void join(String eventId, String ordType, String name, String tel, String userId,
			String products, final ResultCallback callback) {
		// Empty msg_id and code are sent because a free sign-up carries no SMS verification. The
		// OrderPayBean and order id from the reply are dropped, and only isSuccess reaches the
		// caller.
		submit(eventId, ordType, name, tel, userId, products, "", "", new OrderPayCallback() {

			@Override
			public void isSuccess(boolean isSuccess, OrderPayBean orderPayBean, String orderId) {
				callback.isSuccess(isSuccess);
			}
		});
	}

	/**
	 * 待付款订单去付款：取该订单的支付宝下单参数
	 */
	public void pay(String orderId, String userId, OrderPayCallback callback) {
		this.callback = callback;
		url = "http://api.example//yk/v1/order/orderpayinfo.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ord_id", orderId));
		params.add(new BasicNameValuePair("user_id", userId));
		params = SignUtil.addSign(params);
		progressDialog = LoadingDialog.show(activity);
		progressDialog.show();
		new OrderSubmitTask(this).execute();
	}
}
