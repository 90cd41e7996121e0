/*
 * Runs a multi-image upload for a MultiImageUploader off the main thread and turns the server's
 * JSON reply into a callback. doInBackground posts the uploader's URL, signed parameters and image
 * list, reads the whole body and parses it. onPostExecute, on the main thread, dismisses the
 * uploader's loading dialog and calls its callback with true and the URLs of the images marked
 * successful, or with false and null.
 */
package com.yk.xianxia.image;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MultiImageUploadTask extends AsyncTask<Void, Void, JSONObject> {

	final MultiImageUploader uploader;
	private InputStream responseStream;
	private JSONObject responseJson;
	private JSONArray resultArray;
	private JSONObject item;


	MultiImageUploadTask(MultiImageUploader uploader) {
		super();
		this.uploader = uploader;
	}

	/**
	 * Returns null on any failure, whether from the request, the read or the JSON parse; lines are
	 * joined without separators before parsing.
	 */
	protected JSONObject doInBackground(Void... params) {
		try {
			responseStream = HttpUtil.sendRequestWithImageLists(uploader.uploadUrl, uploader.paramList, HttpUtil.METHOD_POST, uploader.images,new ArrayList(), uploader.activity).getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(responseStream));
			String s = "";
			String s1 = "";
			while( (s = br.readLine()) != null )
			{
				s1+=s;
			}
			LogUtil.log("响应json", s1 + "");
			responseStream.close();
			return new JSONObject(s1);
		} catch (Exception e) {
			e.printStackTrace();
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		return null;
	}


	@Override
	protected void onPostExecute(JSONObject jsonObject) {
		super.onPostExecute(jsonObject);
		if(jsonObject!=null){
			String uri=null;
			try {
				JSONObject infoMap = jsonObject.getJSONObject("infoMap");
				int flag = infoMap.getInt("flag");
				LogUtil.log("flag", flag + "");
				if (flag == 1) {
					uploader.loadingDialog.dismiss();
					// On flag 1 the items come from the first element of resultList, which must
					// itself be an array of objects.
					resultArray = jsonObject.
							getJSONArray("resultList").getJSONArray(0);
					ArrayList uriList = new ArrayList();
					for (int i = 0; i < resultArray.length(); i++) {
						item = resultArray.getJSONObject(i);
						uri = uploader.getJsonString(item, "url");
						// Only items whose isSuccess value reads as the string "true" contribute
						// their url, so the list can be shorter than the images sent.
						if ("true".equals(uploader.getJsonString(item, "isSuccess"))) {
							uriList.add(uri);
						}
					}
					uploader.callback.isSuccess(true, uriList);

				} else {
					String reason = infoMap.getString("reason");
					uploader.loadingDialog.dismiss();
					LogUtil.showMessage(uploader.activity, reason);
					uploader.callback.isSuccess(false, null);
				}
				} catch (IllegalStateException e) {
					uploader.loadingDialog.dismiss();
					e.printStackTrace();
					uploader.callback.isSuccess(false, null);
				} catch (JSONException e) {
					uploader.loadingDialog.dismiss();
					LogUtil.showMessage(uploader.activity, "解析异常");
					e.printStackTrace();
					uploader.callback.isSuccess(false, null);
				} finally {
					if (responseStream != null) {
						try {
							responseStream.close();
							uploader.loadingDialog.dismiss();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
		}else{
			// A null result shows the network-timeout message even when the failure was a parse
			// error.
			uploader.loadingDialog.dismiss();
			LogUtil.showMessage(uploader.activity,"网络连接超时");
			uploader.callback.isSuccess(false, null);
		}
	}

}
