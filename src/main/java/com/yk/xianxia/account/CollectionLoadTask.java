/*
 * Runs the collection request built by CollectionRequest. doInBackground posts owner.url with
 * owner.params on a worker thread and parses the whole body as one JSONObject. onPostExecute, on
 * the UI thread, turns resultList into HomeClassBean items, folds runs of type "3" items together,
 * dismisses owner.dialog and reports through owner.callback. Each path of onPostExecute calls
 * owner.callback.isSuccess, with true only when infoMap.flag is 1 and parsing finished. The
 * owner's url, params, activity, dialog and callback are read from the owner while the task runs,
 * so they must not be changed until it ends.
 */
package com.yk.xianxia.account;

import android.os.AsyncTask;

import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.Bean.PoiBean;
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
 * 收藏
 */
class CollectionLoadTask extends AsyncTask<Void, Void, JSONObject> {
	/**
	 * Request object that supplies the URL, parameters, activity, dialog and callback, and whose
	 * getJsonString reads every bean field below.
	 */
	final CollectionRequest owner;

	CollectionLoadTask(CollectionRequest ownerTmp) {
		owner = ownerTmp;
	}

	/**
	 * Held as a field so onPostExecute can close it again; it holds the response body once
	 * sendRequest returns.
	 */
	private InputStream stream;
	private JSONObject poiObject;
	private JSONArray poiArray;
	
	@Override
	protected JSONObject doInBackground(Void... arg0) {
		String content;
		try {
			// Any failure here, network or malformed JSON, lands in the catch and yields null,
			// which onPostExecute reports with the timeout message.
			stream = HttpUtil.sendRequest(owner.url, owner.params,HttpUtil.METHOD_POST,owner.activity).getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream));
			String string = "";
			content = "";
			// Lines are joined without separators, which is enough for JSON because line breaks
			// there are only whitespace between tokens.
			while ((string = reader.readLine()) != null) {
				content += string;
			}
			LogUtil.log("响应json", content + "");

			stream.close();
			return new JSONObject(content);
		} catch (Exception e) {
			e.printStackTrace();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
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
				// A missing infoMap or flag throws JSONException and ends in the parse-error
				// branch.
				JSONObject infoMapObject = result.getJSONObject("infoMap");
				int flag = infoMapObject.getInt("flag");
				LogUtil.log("flag", flag + "");
				if (flag == 1) {
					// The dialog is dismissed before parsing, so a parse failure below dismisses
					// it a second time in the catch.
					owner.dialog.dismiss();

					ArrayList<HomeClassBean> collectionList=new ArrayList<>();
					
		            JSONArray jsonArray=result.getJSONArray("resultList");
		            for (int i = 0; i < jsonArray.length(); i++) {
		            	JSONObject object=jsonArray.getJSONObject(i);
		            	HomeClassBean classBean=new HomeClassBean();
		            	
		            	classBean.setTi_type(owner.getJsonString(object, "ti_type"));
		            	classBean.setRel_id(owner.getJsonString(object, "rel_id"));
		            	classBean.setUserid(owner.getJsonString(object, "userid"));
		            	classBean.setMain_title(owner.getJsonString(object, "main_title"));
		            	classBean.setCtime(owner.getJsonString(object, "ctime"));
		            	
		            	classBean.setTarget_url(owner.getJsonString(object, "target_url"));
		            	classBean.setSub_title(owner.getJsonString(object, "sub_title"));
		            	classBean.setImgurl(owner.getJsonString(object, "imgurl"));
		            	classBean.setIsatt(owner.getJsonString(object, "isatt"));
		            	classBean.setUser_head_img(owner.getJsonString(object, "user_head_img"));

		            	classBean.setLabel_time(owner.getJsonString(object, "label_time"));
		            	classBean.setPublishnum(owner.getJsonString(object, "publishnum"));
		            	
		            	// poilist is optional; without it setPoilist is not called for this bean.
		            	if (object.has("poilist")) {
		            		poiArray=object.getJSONArray("poilist");
		            		ArrayList<PoiBean> poilist=new ArrayList<>();
		            		for (int j = 0; j < poiArray.length(); j++) {
		        				PoiBean bean=new PoiBean();
		        				poiObject=poiArray.getJSONObject(j);
		        				bean.setLon(owner.getJsonString(poiObject, "lon"));
		        				bean.setPrice(owner.getJsonString(poiObject, "price"));
		        				bean.setSl_id(owner.getJsonString(poiObject, "sl_id"));
		        				bean.setAddress(owner.getJsonString(poiObject, "address"));
		        				bean.setPlay_time(owner.getJsonString(poiObject, "play_time"));
		        				
		        				bean.setStars(owner.getJsonString(poiObject, "stars"));
		        				bean.setPoi_name(owner.getJsonString(poiObject, "poi_name"));
		        				bean.setPoi_typecode(owner.getJsonString(poiObject, "poi_typecode"));
		        				bean.setAid(owner.getJsonString(poiObject, "aid"));
		        				bean.setCdate(owner.getJsonString(poiObject, "cdate"));
		        				
		        				bean.setPoi_id(owner.getJsonString(poiObject, "poi_id"));
		        				bean.setLat(owner.getJsonString(poiObject, "lat"));
		        				
		        				poilist.add(bean);
		        			}
		            		classBean.setPoilist(poilist);
						}
		            	
		            	classBean.setLabel_level(owner.getJsonString(object, "label_level"));
		            	classBean.setAid(owner.getJsonString(object, "aid"));
		            	classBean.setCity(owner.getJsonString(object, "city"));
		            	classBean.setLabel_basic(owner.getJsonString(object, "label_basic"));
		            	classBean.setSl_desc(owner.getJsonString(object, "sl_desc"));
		            	
		            	classBean.setSl_name(owner.getJsonString(object, "sl_name"));
		            	classBean.setUser_name(owner.getJsonString(object, "user_name"));
		            	classBean.setPrice(owner.getJsonString(object, "price"));
		            	classBean.setLabel_whatplay(owner.getJsonString(object, "label_whatplay"));
		            	classBean.setIsprise(owner.getJsonString(object, "isprise"));
		            	
		            	classBean.setLabel_personal(owner.getJsonString(object, "label_personal"));
		            	// This setUserid reads "user_id" and runs after the earlier setUserid call
		            	// that reads "userid".
		            	classBean.setUserid(owner.getJsonString(object, "user_id"));
		            	classBean.setSl_pic(owner.getJsonString(object, "sl_pic"));
		            	
		            	collectionList.add(classBean);
		            	
					}
		            
		            //相邻的 ti_type 为 "3" 的条目并入第一条的 tagList，其余移除
					HomeClassBean newSecond=new HomeClassBean();
					int removePostion=0;
					// newSecond holds the item examined just before i. A type "3" item that
					// follows an item of another type adds itself to its own tagList and becomes
					// the head at removePostion. A type "3" item that follows another one is
					// appended to the head's tagList and removed, and i is stepped back so the
					// element shifted into i is not skipped. Example: types 1,3,3,2,3 become
					// 1,3,2,3, where the first 3 carries two tagList entries and the last carries
					// one.
					for (int i = 0; i < collectionList.size(); i++) {
						if ("3".equals(collectionList.get(i).getTi_type())) {
							
							if (!collectionList.get(i).getTi_type().equals(newSecond.getTi_type())) {
								collectionList.get(i).getTagList().add(collectionList.get(i));
								removePostion=i;
							}else {
								collectionList.get(removePostion).getTagList().add(collectionList.get(i));
								collectionList.remove(i);
								i=i-1;
							}
						}
						// After a removal i was stepped back, so this picks the head again and the
						// run of type "3" items continues.
						newSecond=collectionList.get(i);
					}

					
					owner.callback.isSuccess(true, collectionList);
				} else {
					// Only checks that code exists; its absence throws JSONException and turns a
					// server error into the parse-error message.
					result.getString("code");
					// The error text is read from top-level msg, whereas FansLoadTask and
					// PayAttentionLoadTask read infoMap.reason.
					String msg = result.getString("msg");
					owner.dialog.dismiss();
					LogUtil.showMessage(owner.activity, msg);
					owner.callback.isSuccess(false, null);
				}
			} catch (IllegalStateException e) {
				owner.dialog.dismiss();
				e.printStackTrace();
				owner.callback.isSuccess(false, null);
			} catch (JSONException e) {
				owner.dialog.dismiss();
				LogUtil.showMessage(owner.activity, "解析异常");
				e.printStackTrace();
				owner.callback.isSuccess(false, null);
			} finally {
				// A non-null result means doInBackground read this stream, so this block always
				// runs here, closing the stream a second time and dismissing the dialog again even
				// on success.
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
			// Reached for every failure in doInBackground, including unparseable JSON, not only
			// timeouts.
			owner.dialog.dismiss();
			LogUtil.showMessage(owner.activity, "网络连接超时");
			owner.callback.isSuccess(false, null);
		}

	}

}
