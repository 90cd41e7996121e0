/*
 * Handles a tap on the follow button of a master list row. A user who is not logged in is sent to
 * the login screen; otherwise the row's author is followed or unfollowed depending on the row's
 * isatt flag. The server result comes back through FollowResultCallback or UnfollowCallback, which
 * update adapter.list and redraw it.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MasterListBean;
import com.yk.xianxia.account.AttentionDeleteRequest;
import com.yk.xianxia.account.FollowSender;

class AttentionClickListener implements View.OnClickListener {
    final MasterListAdapter adapter;
    final int position;

    AttentionClickListener(MasterListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A stored userid of "0" means nobody is logged in, and "0" is also the default when no
        // userid is saved.
        String userid= MyApplication.preferences.getString("userid","0");
        if("0".equals(userid)){//弹出登录框
            Intent intent=new Intent(adapter.context, LoginActivity.class);
            intent.putExtra("from","home");
            adapter.context.startActivity(intent);
            }
        else {
            // An isatt of "0" means the author is not yet followed, so a follow request is sent;
            // any other value counts as followed and leads to an unfollow request.
            if("0".equals(((MasterListBean)adapter.list.get(position)).getIsatt())){
                String targetid=((MasterListBean)adapter.list.get(position)).getUser_id();
                FollowSender sender=new FollowSender(adapter.context);
                sender.submit(((MasterListBean)adapter.list.get(position)).getUser_id(),userid,new FollowResultCallback(this,targetid));
            }
            else{//判断已关注，执行取消关注操作
                String targetid=((MasterListBean)adapter.list.get(position)).getUser_id();
                AttentionDeleteRequest request=new AttentionDeleteRequest(adapter.context);
                request.deleteAttention(targetid,userid,new UnfollowCallback(this,targetid));
            }
        }
    }
}
