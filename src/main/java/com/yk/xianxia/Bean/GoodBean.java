/*
 * Holds four strings for one user entry tied to sl_id, with plain getters and setters; it is
 * Serializable for passing in a Bundle.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class GoodBean implements Serializable {
	/**
	 * There are no defaults; every getter returns null until its setter runs.
	 */
	private String sl_id, user_head_img, user_id, user_name;

	public String getSl_id() {
		return sl_id;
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

	public void setSl_id(String sl_id) {
		this.sl_id = sl_id;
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
