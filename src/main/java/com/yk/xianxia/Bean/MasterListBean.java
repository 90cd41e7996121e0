/*
 * Holds one list entry of eleven strings with plain getters and setters and no checks; it is
 * Serializable, so an entry can be passed in a Bundle.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class MasterListBean implements Serializable {
	/**
	 * All fields are text and start null; publishnum and isatt in particular are strings, so
	 * callers must parse them or compare them as text.
	 */
	private String user_head_img, user_name, sl_pic, publishnum, user_id, dr_title, dr_label, tag, isatt, sl_id, sl_name;

	public String getDr_label() {
		return dr_label;
	}

	public String getDr_title() {
		return dr_title;
	}

	public String getIsatt() {
		return isatt;
	}

	public String getPublishnum() {
		return publishnum;
	}

	public String getSl_id() {
		return sl_id;
	}

	public String getSl_name() {
		return sl_name;
	}

	public String getSl_pic() {
		return sl_pic;
	}

	public String getTag() {
		return tag;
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

	public void setDr_label(String dr_label) {
		this.dr_label = dr_label;
	}

	public void setDr_title(String dr_title) {
		this.dr_title = dr_title;
	}

	public void setIsatt(String isatt) {
		this.isatt = isatt;
	}

	public void setPublishnum(String publishnum) {
		this.publishnum = publishnum;
	}

	public void setSl_id(String sl_id) {
		this.sl_id = sl_id;
	}

	public void setSl_name(String sl_name) {
		this.sl_name = sl_name;
	}

	public void setSl_pic(String sl_pic) {
		this.sl_pic = sl_pic;
	}

	/**
	 * tag is stored as one string, not as a list like HomeClassBean's tagList.
	 */
	public void setTag(String tag) {
		this.tag = tag;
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
