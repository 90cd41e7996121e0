/*
 * Sends an add-comment request in the background and reports the result on the UI thread.
 * doInBackground posts the sender's url and params through HttpUtil, reads the whole response body
 * and parses it into a JSONObject. Any failure in that step yields null. onPostExecute hands that
 * object to handleResult, which treats infoMap.flag == 1 as success and otherwise shows the
 * response's msg as a toast. In each of these outcomes the sender's progress dialog is dismissed
 * and its callback gets one isSuccess call.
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

class CommentAddTask extends AsyncTask{
	private InputStream mInputStream;
	private JSONObject jsonObject;
	private JSONArray jsonArray;
	/**
	 * Supplies url and params to the background step, and activity, progressDialog and callback to
	 * the UI-thread step, so CommentSender must fill them before execute.
	 */
	final CommentSender sender;
	
	CommentAddTask(CommentSender commentsender)
	{
		sender = commentsender;
	}
	
	protected JSONObject fetchJson(Void... params) {
		JSONObject result = null;
		try
		{
			mInputStream = HttpUtil.sendRequest(sender.url, sender.params, HttpUtil.METHOD_POST, sender.activity).getContent();
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(mInputStream));
			String s1 = "";
			String s3;
			// Lines are joined with no separator, so line breaks in the body are dropped; JSON
			// parsing tolerates that because breaks are only whitespace between tokens.
			do {
				s3 = bufferedreader.readLine();
				if (s3 == null)
					break;
				s1 = (new StringBuilder(String.valueOf(s1))).append(s3)
						.toString();
			} while (true);
			LogUtil.log("响应json", (new StringBuilder("")).append(s1).toString());
			mInputStream.close();
			// A network error, read error or malformed body is caught below and leaves result
			// null, which handleResult reports as a timeout.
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
	 * Runs on the UI thread through onPostExecute, so it may touch the dialog and show toasts
	 * directly.
	 */
	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		JSONObject infoMapObject;
		if(result != null){
			try {
				
				infoMapObject = result.getJSONObject("infoMap");
				int i = infoMapObject.getInt("flag");
				LogUtil.log("flag", (new StringBuilder("")).append(i).toString());
				if (i == 1) {
					sender.progressDialog.dismiss();
					sender.callback.isSuccess(true);
					
				} else {
					// A top-level code or msg key that is missing throws JSONException, which
					// lands in the parse-error branch instead of showing the server message.
					result.getString("code");
					String s2 = result.getString("msg");
					sender.progressDialog.dismiss();
					LogUtil.showToast(sender.activity, s2);
					sender.callback.isSuccess(false);
				}
			} catch (IllegalStateException e) {
				sender.progressDialog.dismiss();
				e.printStackTrace();
				sender.callback.isSuccess(false);
			} catch (JSONException e) {
				sender.progressDialog.dismiss();
				LogUtil.showToast(sender.activity, "解析异常");
				e.printStackTrace();
				sender.callback.isSuccess(false);
			}finally{
				// Runs after every non-null result path, whether it succeeded, failed or threw, so
				// the dialog is dismissed there a second time whenever the stream field is set.
				if(mInputStream != null){
					try {
						mInputStream.close();
						sender.progressDialog.dismiss();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			sender.progressDialog.dismiss();
			LogUtil.showToast(sender.activity, "网络连接超时");
			sender.callback.isSuccess(false);
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because CommentSender starts the task with new Void[0], so the varargs
		// array really is a Void[].
		return fetchJson((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((JSONObject)result);
	}

}
