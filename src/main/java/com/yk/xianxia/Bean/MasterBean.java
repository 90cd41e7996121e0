/*
 * Holds one user entry with the dr_group it belongs to. The fields are dr_group_aid,
 * dr_group_title, the city and the user's id, name and head image, all strings with plain getters
 * and setters and no checks.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class MasterBean implements Serializable{

	private String dr_group_aid;
	private String dr_group_title;
	private String city;
	private String user_id;
	private String user_name;
	/**
	 * Kept exactly as given; nothing here adds a host prefix, unlike the adapters' handling of
	 * HomeBannerBean.imgurl.
	 */
	private String user_head_img;
	public String getCity() {
		return city;
	}
	public String getDr_group_aid() {
		return dr_group_aid;
	}
	public String getDr_group_title() {
		return dr_group_title;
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
	public void setCity(String city) {
		this.city = city;
	}
	public void setDr_group_aid(String dr_group_aid) {
		this.dr_group_aid = dr_group_aid;
	}
	public void setDr_group_title(String dr_group_title) {
		this.dr_group_title = dr_group_title;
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
