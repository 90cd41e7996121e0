/*
 * Mirrors FollowSuccessCallback for an unfollow. On success it shows a toast and sets isatt to "0"
 * on every list item whose user id equals the unfollowed id, skipping items with no user id. It
 * then passes the same list back through setDataChanged. A false result leaves the list untouched.
 */
package com.yk.xianxia.Adapter;

import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.AttentionCallback;
import com.yk.xianxia.image.LogUtil;

class UnfollowSuccessCallback implements AttentionCallback {
	final FollowClickListener parent;
	final String userId;

	UnfollowSuccessCallback(FollowClickListener parent, String userId) {
		this.parent = parent;
		this.userId = userId;
	}

	@Override
	public void isSuccess(boolean b) {
		if (b) {
			LogUtil.showToast(this.parent.adapter.conetxt, "取消关注");
			for (int i = 0; i < this.parent.adapter.list.size(); i++) {
				HomeClassBean localHomeClassBean = (HomeClassBean) this.parent.adapter.list
						.get(i);
				if ((localHomeClassBean.getUserid() != null)
						&& (localHomeClassBean.getUserid().equals(this.userId)))
					((HomeClassBean) this.parent.adapter.list.get(i))
							.setIsatt("0");
			}
			this.parent.adapter.setDataChanged(this.parent.adapter.list);
		}
	}
}
