/*
 * On a tap, loads the scene detail for the record's aid. Which request runs depends on whether the
 * record belongs to the stored user. Both callbacks open SceneDetailActivity only on success.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.TimeaxisBean;
import com.yk.xianxia.account.CaseDetailRequest;

/**
 * 单击将跳转到场景详情
 */
class TimeaxisClickListener implements View.OnClickListener {
	final TimeaxisAdapter adapter;
	final TimeaxisBean timeaxisBean;

	TimeaxisClickListener(TimeaxisAdapter timeaxisAdapter,
			TimeaxisBean timeaxisBean) {
		this.adapter = timeaxisAdapter;
		this.timeaxisBean = timeaxisBean;
	}

	@Override
	public void onClick(View v) {
		String aid = timeaxisBean.getAid();
		// When no userid is stored, the value is "0", so only a record whose user id is "0" takes
		// the own-record branch.
		String id = MyApplication.preferences.getString("userid", "0");

		// 非当前用户的记录
		if (!id.equals(timeaxisBean.getUser_id())) {
			// The stored user id is sent with this request, while the own-record request below
			// sends only aid.
			new CaseDetailRequest(adapter.context).loadDetail(aid, id,
					new TimeaxisDetailCallback(this));

		} else {
			// 当前用户自己的记录
			new com.yk.xianxia.account.SceneDetailRequest(adapter.context)
					.loadSceneDetail(aid, new TimeaxisDetailCallback2(this));

		}
	}
}
