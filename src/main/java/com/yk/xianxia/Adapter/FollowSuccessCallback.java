/*
 * On a successful follow, shows a toast, sets isatt to "1" on every item in the adapter's list
 * whose user id equals the followed id, and passes the list back through setDataChanged. A false
 * result changes nothing.
 */
package com.yk.xianxia.Adapter;

import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.FollowCallback;
import com.yk.xianxia.image.LogUtil;

class FollowSuccessCallback implements FollowCallback {
	final FollowClickListener parent;
	final String userId;

	FollowSuccessCallback(FollowClickListener parent, String userId) {
		this.parent = parent;
		this.userId = userId;
	}

	@Override
	public void isSuccess(boolean b) {
		if (b) {
			LogUtil.showToast(this.parent.adapter.conetxt, "关注成功");
			for (int i = 0; i < this.parent.adapter.list.size(); i++) {
				HomeClassBean localHomeClassBean = (HomeClassBean) this.parent.adapter.list
						.get(i);
				// Items with a null user id are skipped, so equals is never called on null.
				if ((localHomeClassBean.getUserid() != null)
						&& (localHomeClassBean.getUserid().equals(this.userId)))
					((HomeClassBean) this.parent.adapter.list.get(i))
							.setIsatt("1");
			}
			this.parent.adapter.setDataChanged(this.parent.adapter.list);
		}
	}
}
