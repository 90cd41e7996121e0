/*
 * Holds one comment entry as nine text fields: the commenter, the user it is addressed to, the
 * text, its time and a head image, each with a plain getter and setter.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class ReCommendBean implements Serializable{
	
	private String aid;
	private String comment_id;
	private String comment_user_id;
	private String comment_user_name;
	private String comments;
	/**
	 * The time is kept as unparsed text, so sorting or formatting comments by time needs a
	 * conversion first.
	 */
	private String ctime;
	/**
	 * The addressee fields stay null when never set, so code that shows a reply target should
	 * check them before use.
	 */
	private String to_user_id;
	private String to_user_name;
	private String user_head_img;
	
	public String getAid() {
		return aid;
	}
	public String getComment_id() {
		return comment_id;
	}
	public String getComment_user_id() {
		return comment_user_id;
	}
	public String getComment_user_name() {
		return comment_user_name;
	}
	public String getComments() {
		return comments;
	}
	public String getCtime() {
		return ctime;
	}
	public String getTo_user_id() {
		return to_user_id;
	}
	public String getTo_user_name() {
		return to_user_name;
	}
	public String getUser_head_img() {
		return user_head_img;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public void setComment_user_id(String comment_user_id) {
		this.comment_user_id = comment_user_id;
	}
	public void setComment_user_name(String comment_user_name) {
		this.comment_user_name = comment_user_name;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public void setTo_user_id(String to_user_id) {
		this.to_user_id = to_user_id;
	}
	public void setTo_user_name(String to_user_name) {
		this.to_user_name = to_user_name;
	}
	public void setUser_head_img(String user_head_img) {
		this.user_head_img = user_head_img;
	}
	
}
