/*
 * Receives the result of a follow request. On success it shows a toast, sets isatt to "1" on every
 * bean whose author id matches, and hands the list back to the adapter to refresh.
 */
package com.yk.xianxia.Adapter;

import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.FollowCallback;
import com.yk.xianxia.image.LogUtil;

class MyXianXiaFollowCallback implements FollowCallback {

    final MyXianXiaFollowClickListener parent;
    final String userId;

    MyXianXiaFollowCallback(MyXianXiaFollowClickListener parent, String uid) {
        this.parent = parent;
        this.userId = uid;
    }

    @Override
    public void isSuccess(boolean isSuccess) {
        if (isSuccess) {
            LogUtil.showToast(parent.adapter.conetxt, "关注成功");
            // Every matching bean is updated, so all rows by the same author switch together.
            // Beans with a null author id are skipped.
            for (int i = 0; i < parent.adapter.list.size(); i++) {
                HomeClassBean sceneBean = (HomeClassBean) parent.adapter.list.get(i);
                if (sceneBean.getUserid() != null) {
                    if (sceneBean.getUserid().equals(userId)) {
                        ((HomeClassBean) parent.adapter.list.get(i)).setIsatt("1");
                    }
                }
            }
            parent.adapter.setDataChanged(parent.adapter.list);
        }
    }
}
