/*
 * Receives the result of an unfollow request. On success it shows a toast, sets isatt to "0" on
 * every row whose user_id matches the unfollowed user and redraws the list through setDataChange;
 * on failure the list is left unchanged.
 */
package com.yk.xianxia.Adapter;

import com.yk.xianxia.Bean.MasterListBean;
import com.yk.xianxia.account.AttentionCallback;
import com.yk.xianxia.image.LogUtil;

class UnfollowCallback implements AttentionCallback {
    final AttentionClickListener outer;
    final String userId;

    UnfollowCallback(AttentionClickListener outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    @Override
    public void isSuccess(boolean success) {
        if(success){
            LogUtil.showToast(outer.adapter.context,"取消关注");
            for(int i=0;i<outer.adapter.list.size();i++) {
                MasterListBean bean = (MasterListBean)(outer.adapter.list.get(i));
                // Rows whose user_id is null are skipped, so equals is never called on null.
                if(bean.getUser_id()!=null&&bean.getUser_id().equals(userId)){
                    ((MasterListBean)outer.adapter.list.get(i)).setIsatt("0");
                }
            }
            outer.adapter.setDataChange(outer.adapter.list);
        }
    }
}
