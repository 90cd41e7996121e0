/*
 * Reads server values as text: either a number padded to two whole digits, or a JSON key with
 * empty-string fallbacks.
 */
package com.yk.xianxia.Base;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * 返回两位整型字符串
	 * */
	public String formatTwoDigits(String data) {
		if (data != null && !data.equals("") && !data.equals("null")) {
			// Non-numeric text throws NumberFormatException; "7.9" gives "07", and "-5" stays
			// "-5".
			double dou = Double.parseDouble(data);
			int value = (int) dou;
			data = value + "";
			if (data.length() == 1) {
				data = "0" + data;
			}
			return data;
		}
		return "0";
	}

	/**
	 * 返回json对象中的一个字符串
	 * @param object json对象
	 * @param key 键
	 * */
	public String getJsonString(JSONObject object, String key) {

		if (object == null || key == null) {
			return null;
		}
		try {
			String value = "";
			// Absent keys and JSON null both give "".
			if (object.has(key) && !object.isNull(key)) {
				value = object.getString(key);
			}
			return value;
		} catch (JSONException e) {

			Log.d("解析json错误", "key:" + key);
			e.printStackTrace();
			return "";
		}
	}
}
