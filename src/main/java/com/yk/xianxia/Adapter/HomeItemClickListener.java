/*
 * On a click, reads the aid of the list item at the stored position and requests its details with
 * the saved user id ("0" when none is saved). The result goes to HomeItemDetailCallback.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.CaseDetailRequest;

class HomeItemClickListener implements View.OnClickListener {
	final HomeListAdapter adapter;
	final int position;

	HomeItemClickListener(HomeListAdapter paramHomeListAdapter, int paramInt) {
		this.adapter = paramHomeListAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up at click time, so the stored position must still be within the
		// adapter's list then.
		String aid = ((HomeClassBean) this.adapter.list.get(this.position)).getAid();
		String uid = MyApplication.preferences.getString("userid", "0");
		CaseDetailRequest caseDetailRequest = new CaseDetailRequest(this.adapter.conetxt);
		caseDetailRequest.loadDetail(aid, uid, new HomeItemDetailCallback(this));
	}
}
