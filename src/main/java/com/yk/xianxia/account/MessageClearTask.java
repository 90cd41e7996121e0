/*
 * Runs a message-clear request off the UI thread and reports its outcome. fetchJson posts the
 * request's url and params, joins the response lines and parses them into a JSONObject, returning
 * null on any failure. handleResult then runs on the UI thread. It reads infoMap.flag, where 1
 * means success and any other value toasts infoMap.reason. Whether the result is null, a success,
 * a failure or unparseable, the request's dialog is dismissed and its callback receives one
 * isSuccess call.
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

class MessageClearTask extends AsyncTask{
	private InputStream mInputStream;
	private JSONArray jsonArray;
	private JSONObject jsonObject;
	private JSONObject infoMap;
	private JSONObject dataObject;
	private JSONArray list;
	
	/**
	 * Supplies url, params, activity, progressDialog and callback; the background step reads the
	 * first three and the UI-thread step reads the rest.
	 */
	final MessageClearRequest request;
	
	MessageClearTask(MessageClearRequest messageclearrequest)
	{
		request = messageclearrequest;
	}
	
	protected JSONObject fetchJson(Void... params) {
		JSONObject result = null;
		try
		{
			mInputStream = HttpUtil.sendRequest(request.url, request.params, HttpUtil.METHOD_POST, request.activity).getContent();
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(mInputStream));
			String s1 = "";
			String s3;
			// Joins lines without separators; JSON ignores the lost line breaks because they sit
			// between tokens.
			do {
				s3 = bufferedreader.readLine();
				if (s3 == null)
					break;
				s1 = (new StringBuilder(String.valueOf(s1))).append(s3)
						.toString();
			} while (true);
			LogUtil.log("响应json", (new StringBuilder("")).append(s1).toString());
			mInputStream.close();
			// Any exception from the request, the read or the parse is caught below, so the method
			// returns null instead of throwing.
			result = new JSONObject(s1);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mInputStream != null) {
				try {
					mInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return  result;
		
	}
	
	/**
	 * Called from onPostExecute on the UI thread with the parsed body or null.
	 */
	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		if(result != null){
			try {
				JSONObject infoMapObject = result.getJSONObject("infoMap");
				int i = infoMapObject.getInt("flag");
				LogUtil.log("flag", (new StringBuilder("")).append(i).toString());
				if (i == 1) {
					request.progressDialog.dismiss();
					request.callback.isSuccess(true);
				} else {
					// Unlike the comment task, the error text comes from infoMap rather than the
					// top level. A missing reason key throws JSONException and shows the
					// parse-error toast instead.
					String errorCode = infoMapObject.getString("reason");
					request.progressDialog.dismiss();
					LogUtil.showToast(request.activity, errorCode);
					request.callback.isSuccess(false);
				}
			} catch (IllegalStateException e) {
				request.progressDialog.dismiss();
				e.printStackTrace();
				request.callback.isSuccess(false);
			} catch (JSONException e) {
				request.progressDialog.dismiss();
				LogUtil.showToast(request.activity, "解析异常");
				e.printStackTrace();
				request.callback.isSuccess(false);
			}finally{
				// Runs after every non-null result branch and dismisses the dialog again when the
				// stream field was set.
				if(mInputStream != null){
					try {
						mInputStream.close();
						request.progressDialog.dismiss();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			request.progressDialog.dismiss();
			LogUtil.showToast(request.activity, "网络连接超时");
			request.callback.isSuccess(false);
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The execute arguments are ignored; everything the request needs is read from the request
		// object.
		return fetchJson();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((JSONObject)result);
	}

	
}
