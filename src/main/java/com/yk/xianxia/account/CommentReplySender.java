/*
 * Posts a reply to a comment. submit stores the callback, builds the signed form parameters and
 * shows a loading dialog. It then starts a CommentReplyTask, which reads these package-private
 * fields and reports back through the callback.
 */
package com.yk.xianxia.account;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.yk.xianxia.Base.JsonUtils;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

public class CommentReplySender extends JsonUtils
{
	String  url;
	List params;

	CommentReplyCallback callback;
	Activity        activity;
	Dialog          progress;

	public CommentReplySender(Activity a){
		activity = a;
	}

	/**
	 * @param c     回调
	 */

	public void submit(String commentid, String recUserId,String toUserId,String replyContent, CommentReplyCallback c) {
		callback = c;

		url = "http://api.service.example//yk/v1/comment/replycomment.do";
		LogUtil.log("URL", "" + url);
		params = new ArrayList<>();
		params.add(new BasicNameValuePair("comment_id", commentid));
		params.add(new BasicNameValuePair("rec_user_id", recUserId));
		params.add(new BasicNameValuePair("to_user_id", toUserId));	//	被评论的人
		params.add(new BasicNameValuePair("rec_content", replyContent));
		// The list returned by SignUtil replaces params, and this is the list the task posts.
		params = SignUtil.addSign(params);

		progress =  LoadingDialog.show(activity) ;
		progress.show();

		// Starting the task last ensures url, params, callback and progress are set before it
		// reads them; a second submit before it finishes would replace them.
		new CommentReplyTask(this).execute();
	}

}
