/*
 * Handles a tap on a favourites row's follow control. With no stored user id it opens the login
 * screen. Otherwise, for an author not yet followed, it sends a follow request through
 * FollowSender, and MyFavFollowCallback applies the result to this row's bean.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.FollowSender;

class MyFavFollowClickListener implements View.OnClickListener {

    final MyFavListAdapter adapter;
    final HomeClassBean bean;

    MyFavFollowClickListener(MyFavListAdapter adapter, HomeClassBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences preferences = MyApplication.preferences;
        // "0" is the default when no "userid" is stored, so it doubles as the logged-out marker
        // checked next.
        String userId = preferences.getString("userid", "0");

        if ("0".equals(userId)) {
            Intent intent = new Intent(adapter.conetxt, LoginActivity.class);
            intent.putExtra("from", "home");
            adapter.conetxt.startActivity(intent);
            return;
        }
        // Only a bean whose isatt is "0" sends a request. Any other value, including null, makes
        // the tap do nothing.
        if ("0".equals(bean.getIsatt())) {
            FollowSender sender = new FollowSender(adapter.conetxt);
            sender.submit(bean.getUserid(), userId, new MyFavFollowCallback(this));
        }
    }
}
