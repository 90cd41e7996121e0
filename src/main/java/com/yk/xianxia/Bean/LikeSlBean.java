/*
 * Holds one entry with sl_name, aid and sl_pic as strings. Its name matches EventDetailBean's
 * likeSls list, though that list is untyped.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class LikeSlBean implements Serializable{

	private String sl_name;//sl 名字
	private String aid;//sl aid
	private String sl_pic;//sl 图片
	public String getAid() {
		return aid;
	}
	public String getSl_name() {
		return sl_name;
	}
	public String getSl_pic() {
		return sl_pic;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setSl_name(String sl_name) {
		this.sl_name = sl_name;
	}
	public void setSl_pic(String sl_pic) {
		this.sl_pic = sl_pic;
	}
}
