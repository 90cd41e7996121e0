/*
 * Receives one page of comments together with the distinct commenters on that page.
 */
package com.yk.xianxia.request;

import java.util.ArrayList;

/**
 * 活动评论列表的回调：评论（ReCommendBean）和评论人头像（ScaneDetailHeadBean）
 */
public interface CommentListCallback {
	void isSuccess(boolean isSuccess, ArrayList commentList, ArrayList headList);
}
