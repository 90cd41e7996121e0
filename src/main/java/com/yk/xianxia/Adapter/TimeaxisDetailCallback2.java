/*
 * Receives the SceneDetailRequest result for the user's own record. Only when isSuccess is true
 * does it start SceneDetailActivity through the adapter's context, with the bean as the "bean"
 * extra. On failure nothing happens.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;

import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.SceneDetailCallback;

class TimeaxisDetailCallback2 implements SceneDetailCallback {
	final TimeaxisClickListener parent;

	TimeaxisDetailCallback2(TimeaxisClickListener timeaxisClkL) {
		this.parent = timeaxisClkL;
	}

	@Override
	public void isSuccess(boolean isSuccess, SceneDetailBean bean) {
		if (isSuccess) {
			Intent intent = new Intent(parent.adapter.context,
					SceneDetailActivity.class);
			intent.putExtra("bean", bean);
			parent.adapter.context.startActivity(intent);
		}
	}
}
