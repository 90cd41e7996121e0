/*
 * Performs the single-image upload for an ImageUploader in the background and reports one URL
 * through its UploadCallback, passing the uploader's tag back on every reported result.
 * doInBackground sends the token, URL, signed parameters and image path, then reads and parses the
 * JSON body, returning null on any failure. onPostExecute, on the main thread, checks infoMap.flag
 * and calls the callback with the URL or with false and null.
 */
package com.yk.xianxia.image;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadTask extends AsyncTask<Void, Void, JSONObject> {

	final ImageUploader uploader;
	private InputStream responseStream;
	private JSONObject responseJson;
	private JSONArray resultArray;


	UploadTask(ImageUploader uploader) {
		super();
		this.uploader = uploader;
	}

	protected JSONObject doInBackground(Void... params) {
		try {
			responseStream = HttpUtil.sendRequestWithImage(uploader.token,uploader.uploadUrl, uploader.imageList, HttpUtil.METHOD_POST, uploader.tag,uploader.activity).getContent();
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
		} finally {
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException e) {
					e.printStackTrace();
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
				// reason is read before flag is checked, so a reply without it fails with
				// JSONException even when flag is 1.
				String reason = infoMap.getString("reason");
				if (flag == 1) {
					resultArray = jsonObject.
							getJSONArray("resultList");
					// Every pass reads the first object of the first inner array, so uri is that
					// object's url whatever the array length, and stays null if resultList is
					// empty.
					for (int i = 0; i < resultArray.length(); i++) {
						JSONArray array = resultArray.getJSONArray(0);
						JSONObject object = array.getJSONObject(0);
						uri = object.getString("url");
					}
					uploader.callback.isSuccess(true, uri,uploader.tag);

				} else {
					LogUtil.showMessage(uploader.activity, reason);
					uploader.callback.isSuccess(false, null, uploader.tag);
				}
				} catch (IllegalStateException e) {
					uploader.callback.isSuccess(false, null, uploader.tag);
					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.showMessage(uploader.activity, "解析异常");
					uploader.callback.isSuccess(false, null, uploader.tag);
					e.printStackTrace();
				} finally {
					if (responseStream != null) {
						try {
							responseStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
		}else{
			// A null result from doInBackground covers network, read and parse failures alike.
			LogUtil.showMessage(uploader.activity,"网络连接超时");
			uploader.callback.isSuccess(false, null, uploader.tag);
		}
	}

}
