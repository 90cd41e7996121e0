/*
 * Toggles whether the current user follows the author of one home list item. A saved user id of
 * "0", which is also the default when no id is saved, means not logged in and opens LoginActivity
 * with from=home. Otherwise the item's isatt value picks the request: "0" sends a follow and any
 * other value an unfollow.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.AttentionDeleteRequest;
import com.yk.xianxia.account.FollowSender;

class FollowClickListener implements View.OnClickListener {
	final HomeListAdapter adapter;
	final HomeClassBean bean;

	FollowClickListener(HomeListAdapter paramHomeListAdapter, HomeClassBean paramHomeClassBean) {
		this.adapter = paramHomeListAdapter;
		this.bean = paramHomeClassBean;
	}

	@Override
	public void onClick(View v) {
		String uid = MyApplication.preferences.getString("userid", "0");
		// 如果没有登录
        if ("0".equals(uid)) {
          Intent it = new Intent(this.adapter.conetxt, LoginActivity.class);
          it.putExtra("from", "home");
          this.adapter.conetxt.startActivity(it);
        } else {
          if ("0".equals(this.bean.getIsatt())) {
        	String followedUid = bean.getUserid();
            FollowSender f = new FollowSender(this.adapter.conetxt);
            // The followed id goes to the callback, so on success it can update every list item by
            // that user, not only the one clicked.
            f.submit(followedUid, uid, new FollowSuccessCallback(this,followedUid));
          } else {
        	String followedUid = this.bean.getUserid();
        	AttentionDeleteRequest a = new AttentionDeleteRequest(this.adapter.conetxt);
            a.deleteAttention(followedUid, uid, new UnfollowSuccessCallback(this,followedUid));
          }
        }
	}
}
