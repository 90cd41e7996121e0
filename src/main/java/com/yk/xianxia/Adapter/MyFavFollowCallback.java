/*
 * Receives the result of a follow request sent from a favourites row. On success it shows a toast,
 * sets the tapped bean's isatt to "1" and redraws the list. On failure nothing changes.
 */
package com.yk.xianxia.Adapter;

import com.yk.xianxia.account.FollowCallback;
import com.yk.xianxia.image.LogUtil;

class MyFavFollowCallback implements FollowCallback{

    final MyFavFollowClickListener parent;

    MyFavFollowCallback(MyFavFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void isSuccess(boolean isSuccess) {
        if (isSuccess) {
            LogUtil.showToast(parent.adapter.conetxt, "关注成功");
            parent.bean.setIsatt("1");
            parent.adapter.notifyDataSetChanged();
        }
    }
}
