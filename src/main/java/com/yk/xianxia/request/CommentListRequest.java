/*
 * Loads a page of an event's comments through the account package's request and adds a list of
 * commenter heads built from that page. It makes no network call and shows no dialog of its own.
 * The outer callback runs inside the inner request's callback.
 */
package com.yk.xianxia.request;

import android.app.Activity;

import com.yk.xianxia.Bean.ReCommendBean;
import com.yk.xianxia.Bean.ScaneDetailHeadBean;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 活动评论列表。The comments come from the shared comment list (account.CommentListRequest,
 * keyed by the id sent as sl_id); the head list holds each commenter of the page once, in order.
 */
public class CommentListRequest {
	Activity activity;

	public CommentListRequest(Activity activity) {
		this.activity = activity;
	}

	public void request(final String eventId, String pageSize, String topage,
			final CommentListCallback callback) {
		new com.yk.xianxia.account.CommentListRequest(activity).loadComments(eventId, pageSize,
				topage, new com.yk.xianxia.account.CommentListCallback() {

					@Override
					public void isSuccess(boolean isSuccess, ArrayList<ReCommendBean> recomment) {
						ArrayList<ScaneDetailHeadBean> heads = new ArrayList<ScaneDetailHeadBean>();
						HashSet<String> userIds = new HashSet<String>();
						if (recomment != null) {
							for (ReCommendBean comment : recomment) {
								// HashSet.add returns false for a user id it has already seen. A
								// user with three comments therefore gets one head, placed where
								// their first comment appears, and a null id also counts as one
								// user.
								if (userIds.add(comment.getComment_user_id())) {
									ScaneDetailHeadBean head = new ScaneDetailHeadBean();
									head.setUser_id(comment.getComment_user_id());
									head.setUser_name(comment.getComment_user_name());
									head.setUser_head_img(comment.getUser_head_img());
									head.setSl_id(eventId);
									heads.add(head);
								}
							}
						}
						// The comment list passes through unchanged, even when it is null. In that
						// case heads is empty but not null.
						callback.isSuccess(isSuccess, recomment, heads);
					}
				});
	}
}
