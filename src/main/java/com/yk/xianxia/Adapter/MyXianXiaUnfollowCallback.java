/*
 * Receives the result of an unfollow request. On success it shows a toast, sets isatt to "0" on
 * every bean whose author id matches, and hands the list back to the adapter to refresh.
 */
package com.yk.xianxia.Adapter;

import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.AttentionCallback;
import com.yk.xianxia.image.LogUtil;

class MyXianXiaUnfollowCallback implements AttentionCallback {

    final MyXianXiaFollowClickListener parent;
    final String userId;

    MyXianXiaUnfollowCallback(MyXianXiaFollowClickListener parent, String uid) {
        this.parent = parent;
        this.userId = uid;
    }

    @Override
    public void isSuccess(boolean isSuccess) {
        if (isSuccess) {
            LogUtil.showToast(parent.adapter.conetxt, "取消关注");
            // Every bean by the same author is reset, so all of that author's rows change
            // together. Beans with a null author id are left untouched.
            for (int i = 0; i < parent.adapter.list.size(); i++) {
                HomeClassBean sceneBean = (HomeClassBean) parent.adapter.list.get(i);
                if (sceneBean.getUserid() != null) {
                    if (sceneBean.getUserid().equals(userId)) {
                        ((HomeClassBean) parent.adapter.list.get(i)).setIsatt("0");
                    }
                }
            }
            parent.adapter.setDataChanged(parent.adapter.list);
        }
    }
}
