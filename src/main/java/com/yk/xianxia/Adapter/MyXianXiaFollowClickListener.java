/*
 * Handles a tap on a row's follow control. With no stored user id it opens the login screen.
 * Otherwise it sends a follow request when the row's author is not followed, or an unfollow
 * request when it is. Each request gets its own callback, which updates all rows by that author.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.AttentionDeleteRequest;
import com.yk.xianxia.account.FollowSender;

class MyXianXiaFollowClickListener implements View.OnClickListener {

    final MyXianXiaListAdapter adapter;
    final int position;

    MyXianXiaFollowClickListener(MyXianXiaListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences preferences = MyApplication.preferences;
        // The default "0" stands for "no user stored" and sends the tap to login.
        String userId = preferences.getString("userid", "0");

        if ("0".equals(userId)) {
            Intent intent = new Intent(adapter.conetxt, LoginActivity.class);
            intent.putExtra("from", "home");
            adapter.conetxt.startActivity(intent);
            return;
        }
        // An isatt of "0" follows. Any other value, including null, falls to the unfollow branch.
        if ("0".equals(((HomeClassBean) adapter.list.get(position)).getIsatt())) {
            String uid = ((HomeClassBean) adapter.list.get(position)).getUserid();
            FollowSender sender = new FollowSender(adapter.conetxt);
            sender.submit(((HomeClassBean) adapter.list.get(position)).getUserid(), userId,
                    new MyXianXiaFollowCallback(this, uid));
        } else {
            String uid = ((HomeClassBean) adapter.list.get(position)).getUserid();
            AttentionDeleteRequest request = new AttentionDeleteRequest(adapter.conetxt);
            // The same author id is passed to the callback so that, on success, it can update
            // every row by that author.
            request.deleteAttention(uid, userId, new MyXianXiaUnfollowCallback(this, uid));
        }
    }
}
