/*
 * Holds one comment row as six strings with getters and setters and no logic; it is Serializable,
 * so it can be passed between screens in a Bundle.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class CommendBean implements Serializable {
	/**
	 * Every field is text, including the ids, so comparing two ids needs equals rather than ==;
	 * all fields start null.
	 */
	private String aid, comments, sl_aid, user_head_img, user_id, user_name;

	public String getAid() {
		return aid;
	}

	public String getComments() {
		return comments;
	}

	public String getSl_aid() {
		return sl_aid;
	}

	public String getUser_head_img() {
		return user_head_img;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setSl_aid(String sl_aid) {
		this.sl_aid = sl_aid;
	}

	public void setUser_head_img(String user_head_img) {
		this.user_head_img = user_head_img;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
