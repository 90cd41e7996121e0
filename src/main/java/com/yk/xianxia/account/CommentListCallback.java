/*
 * Callback receiving the success flag and comment list parsed by CommentListTask.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.ReCommendBean;

import java.util.ArrayList;

/**
 * 方法说明:评论列表
 */
public interface CommentListCallback {
    void isSuccess(boolean isSuccess,ArrayList<ReCommendBean> recomment);
}
