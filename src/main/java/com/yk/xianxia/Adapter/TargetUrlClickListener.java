/*
 * On click, parses the item's target_url as &-separated key=value pairs into a map and starts
 * MyXianXiaActivity with that map as the "values" extra.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.MyXianXiaActivity;
import com.yk.xianxia.Bean.HomeClassBean;

import java.util.HashMap;

class TargetUrlClickListener implements View.OnClickListener {
	final HomeType3GvAdapter adapter;
	final HomeClassBean bean;
	TargetUrlClickListener(HomeType3GvAdapter paramhomeType3GvAdapter, HomeClassBean bean) {
		this.adapter = paramhomeType3GvAdapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		HashMap<String, String> map = new HashMap<String, String>();
		String[] value = bean.getTarget_url().split("&");
		for (int i = 0; i < value.length; i++) {
			// A piece with no value, such as "b" or "b=", is dropped, and a later duplicate key
			// overwrites an earlier one, so "a=1&b&a=2" yields {a=2}. Only the text between the
			// first and second = is kept, so "k=x=y" maps k to x.
			String[] va = value[i].split("=");
			if (va.length > 1) {
				map.put(va[0], va[1]);
			}
		}
		
		Intent it = new Intent(this.adapter.context,MyXianXiaActivity.class);//跳转
		it.putExtra("values", map);
		this.adapter.context.startActivity(it);
	}
}
