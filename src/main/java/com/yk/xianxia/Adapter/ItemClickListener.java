/*
 * On click, reads the aid of the LikeSlBean at the stored position in the adapter's list and
 * requests the case detail with the saved user id. On success it opens the scene detail screen
 * with the result as the "bean" extra.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.LikeSlBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.CaseDetailRequest;
import com.yk.xianxia.account.CaseDetailCallback;

/**
 * 活动详情里的相关案例：点击后取案例详情并打开
 */
class ItemClickListener implements View.OnClickListener {
	final EventDetailAdapter adapter;
	final int position;

	ItemClickListener(EventDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The entry is read at click time, so the position must still index the adapter's current
		// list.
		String aid = ((LikeSlBean) adapter.list.get(position)).getAid();
		// When no user id is saved, "0" is sent.
		String uid = MyApplication.preferences.getString("userid", "0");
		new CaseDetailRequest((Activity) adapter.context).loadDetail(aid, uid,
				new CaseDetailCallback() {

					@Override
					public void isSuccess(boolean issuccess, SceneDetailBean sceneDetailBean) {
						// On failure nothing opens.
						if (issuccess) {
							Intent it = new Intent(adapter.context, SceneDetailActivity.class);
							it.putExtra("bean", sceneDetailBean);
							adapter.context.startActivity(it);
						}
					}
				});
	}
}
