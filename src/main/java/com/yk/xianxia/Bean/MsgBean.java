/*
 * Holds one message entry as ten strings with plain getters and setters and no logic; it is
 * Serializable, so it can be passed in a Bundle.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class MsgBean implements Serializable {
	/**
	 * isread and cdate are kept as text, so callers compare or parse read state and dates
	 * themselves; every field starts null.
	 */
	private String user_head_img, aid, isread, cdate, rel_id,rel_pic, message_type, user_name, content, user_id;

	public String getAid() {
		return aid;
	}

	public String getCdate() {
		return cdate;
	}

	public String getContent() {
		return content;
	}

	public String getIsread() {
		return isread;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getRel_id() {
		return rel_id;
	}
	
	public String getRel_pic() {
		return rel_pic;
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

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Stores whatever text it is given; the bean does not check it against any set of read values.
	 */
	public void setIsread(String isread) {
		this.isread = isread;
	}

	/**
	 * message_type is free text here, and no check limits its values.
	 */
	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public void setRel_id(String rel_id) {
		this.rel_id = rel_id;
	}

	public void setRel_pic(String rel_pic) {
		this.rel_pic = rel_pic;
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
