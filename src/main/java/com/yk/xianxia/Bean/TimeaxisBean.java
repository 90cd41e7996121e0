/*
 * Holds one entry of a timeline feed: poster, itinerary text, cover, labels, like count, likers,
 * comments, a display flag and a type flag, each exposed through a plain getter and setter. All
 * data values are Strings or raw lists, so parsing and element casting fall to the caller. The
 * getters return the stored lists themselves rather than copies, so adding a comment through
 * getComments() changes this bean.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeaxisBean implements Serializable{
	private String user_head_img;
	private String cdate;
	private String aid;
	private String user_id;
	private String price;
	private String sl_name;
	private String sl_desc;
	private String sl_pic;
	/**
	 * A value such as "A；B" holds two labels, and splitting on the full-width semicolon gives the
	 * separate tags.
	 */
	private String label_basic;//标签，用；隔开
	private String label_personal;
	private String label_whatplay;
	private String label_level;
	private String label_time;
	private String user_name;
	/**
	 * The like count is text, so parse it before comparing or adding.
	 */
	private String prisenum;
	private ArrayList comments;//评论列表
	/**
	 * Defaults to false, so every entry counts as not first until a caller marks it.
	 */
	private boolean isFirstDay;//用于图片展示
	/**
	 * The field starts as null, so a check for the empty case needs to accept null as well as ""
	 * to catch entries that were never given a flag.
	 */
	private String flag;//用于区分 空是行程图，0是添加类型，1是收藏类型
	/**
	 * This is a raw list, and the entry type is not fixed here, so readers cast each element.
	 */
	private ArrayList priseusers;//点赞头像
	
	public String getAid() {
		return aid;
	}
	public String getCdate() {
		return cdate;
	}
	public ArrayList getComments() {
		return comments;
	}
	public String getFlag() {
		return flag;
	}
	public String getLabel_basic() {
		return label_basic;
	}
	public String getLabel_level() {
		return label_level;
	}
	public String getLabel_personal() {
		return label_personal;
	}
	public String getLabel_time() {
		return label_time;
	}
	public String getLabel_whatplay() {
		return label_whatplay;
	}
	public String getPrice() {
		return price;
	}
	public String getPrisenum() {
		return prisenum;
	}
	public ArrayList getPriseusers() {
		return priseusers;
	}
	public String getSl_desc() {
		return sl_desc;
	}
	public String getSl_name() {
		return sl_name;
	}

	public String getSl_pic() {
		return sl_pic;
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
	public boolean isFirstDay() {
		return isFirstDay;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public void setComments(ArrayList comments) {
		this.comments = comments;
	}
	public void setFirstDay(boolean isFirstDay) {
		this.isFirstDay = isFirstDay;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setLabel_basic(String label_basic) {
		this.label_basic = label_basic;
	}
	public void setLabel_level(String label_level) {
		this.label_level = label_level;
	}
	public void setLabel_personal(String label_personal) {
		this.label_personal = label_personal;
	}
	public void setLabel_time(String label_time) {
		this.label_time = label_time;
	}
	public void setLabel_whatplay(String label_whatplay) {
		this.label_whatplay = label_whatplay;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPrisenum(String prisenum) {
		this.prisenum = prisenum;
	}
	public void setPriseusers(ArrayList priseusers) {
		this.priseusers = priseusers;
	}
	public void setSl_desc(String sl_desc) {
		this.sl_desc = sl_desc;
	}
	public void setSl_name(String sl_name) {
		this.sl_name = sl_name;
	}
	public void setSl_pic(String sl_pic) {
		this.sl_pic = sl_pic;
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
