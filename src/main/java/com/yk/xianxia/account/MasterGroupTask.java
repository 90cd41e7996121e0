/*
 * Performs the group-list POST on a background thread and, on the UI thread, maps resultList
 * entries to MasterGroupBean objects holding the four dr_group_* fields. It reads url, params,
 * activity, dialog and callback from its MasterGroupRequest owner, so loadMasterGroups must set
 * them before execute. Flag 1 delivers the list. Any other flag shows the server's msg and
 * delivers null. Parse errors and a null response only dismiss the dialog and show a message,
 * without calling the callback.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.MasterGroupBean;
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
 * 用于执行达人分组列表请求的异步任务。
 * 
 */
class MasterGroupTask extends AsyncTask<Void, Void, JSONObject>
{

	final MasterGroupRequest owner;
	private InputStream stream;

	MasterGroupTask(MasterGroupRequest owner) {
		this.owner = owner;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			// Blocks on the network; any exception from sending, reading or parsing becomes a null
			// result below.
			stream = HttpUtil.sendRequest(owner.url, owner.params, HttpUtil.METHOD_POST, owner.activity).getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(stream));
			String line;
			String json = "";
			while ((line = br.readLine()) != null) {
				json += line;
			}
			LogUtil.log("响应json", "" + json);
			// Closed here on success and in the catch below on failure; onPostExecute's finally
			// block closes it again.
			stream.close();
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
		// Non-null means stream was assigned, so the finally block below runs its close and
		// dismiss after every branch.
		if (result != null) {
			try {
				JSONObject infoMap = result.getJSONObject("infoMap");
				int flag = infoMap.getInt("flag");
				LogUtil.log("flag", "" + flag);
				// Flag 1 is the only success value; because the callback takes just a list, null
				// stands for failure.
				if (flag == 1) {
					owner.dialog.dismiss();
					ArrayList<MasterGroupBean> masterGroups = new ArrayList<MasterGroupBean>();
					JSONArray resultList = result.getJSONArray("resultList");
					for (int i = 0; i < resultList.length(); i++) {
						JSONObject jsonObj = resultList.getJSONObject(i);
						MasterGroupBean masterGroupBean = new MasterGroupBean();
						masterGroupBean.setDr_group_aid(owner.getJsonString(jsonObj, "dr_group_aid"));
						masterGroupBean.setDr_group_img(owner.getJsonString(jsonObj, "dr_group_img"));
						masterGroupBean.setDr_group_title(owner.getJsonString(jsonObj, "dr_group_title"));
						masterGroupBean.setDr_group_desc(owner.getJsonString(jsonObj, "dr_group_desc"));
						masterGroups.add(masterGroupBean);
					}
					// An empty resultList delivers an empty list, not null, so null means only a
					// non-1 flag.
					owner.callback.isSuccess(masterGroups);
				} else {
					result.getString("code");
					String msg = result.getString("msg");
					owner.dialog.dismiss();
					LogUtil.showMessage(owner.activity, msg);
					owner.callback.isSuccess(null);
				}
			} catch (IllegalStateException e) {
				owner.dialog.dismiss();
				e.printStackTrace();
			} catch (JSONException e) {
				owner.dialog.dismiss();
				LogUtil.showMessage(owner.activity, "解析异常");
				e.printStackTrace();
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
			// Any failure in doInBackground arrives here and is shown as the timeout message.
			owner.dialog.dismiss();
			LogUtil.showMessage(owner.activity, "网络连接超时");
		}
	}
}
