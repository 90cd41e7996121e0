/*
 * Serializable record holding the text fields of one list or detail entry, plus two raw lists,
 * tagList and poilist. Every field is reached through a plain getter and setter with no checks or
 * conversions, so numbers, flags and times arrive and leave as strings, and callers must parse
 * them.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no declared serialVersionUID, the serial version is computed from the class shape, so
 * adding or removing a field stops older serialized copies from being read. Every element of both
 * lists must also be Serializable, or writing the bean throws NotSerializableException.
 */
public class HomeClassBean implements Serializable{
	private String aid,sl_pic,main_title,sub_title,target_url,ti_type,imgurl;
	/**
	 * Starts as an empty list, so getTagList is never null unless setTagList is given null; the
	 * list is raw, so element types are unchecked.
	 */
	private ArrayList tagList = new ArrayList() ;
	
	
	/** 新的字段用于列表数据*/
	private ArrayList poilist;// list POI对象列表
	private String sl_desc;// str 路书简介
	private String rel_id;// str 路书id
	private String user_head_img;// str 用户头像
	/**
	 * isatt and isprise hold flags as strings, and the bean does not interpret them.
	 */
	private String isatt;// str 是否关注
	private String publishnum;// str 发布的路书数量
	private String user_name;// str 用户名称
	private String user_id;// str 用户id
	private String price;// str 路书价格
	private String isprise;// str 是否已点赞
	private String ctime;// str 创建时间
	private String city;// str 城市
	/** 新的字段用于列表数据*/
	
	/**路书详情字段*/
	private String sl_name;// str 路书名称
	/**
	 * Separate from user_id: setUserid and setUser_id each write only their own field, so code
	 * that reads one will not see a value stored in the other.
	 */
	private String userid;// str 用户id
	/**
	 * The five label_ fields are plain strings with no default, so each stays null until it is
	 * set.
	 */
	private String label_whatplay;
	private String label_level;
	private String label_personal;
	private String label_basic ;
	private String label_time;
	

	public ArrayList getTagList() {
		return tagList;
	}

	public String getAid() {
		return aid;
	}

	public String getCity() {
		return city;
	}

	public String getCtime() {
		return ctime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getIsatt() {
		return isatt;
	}

	public String getIsprise() {
		return isprise;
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

	public String getMain_title() {
		return main_title;
	}

	/**
	 * Returns null until setPoilist runs, unlike getTagList.
	 */
	public ArrayList getPoilist() {
		return poilist;
	}

	public String getPrice() {
		return price;
	}

	public String getPublishnum() {
		return publishnum;
	}

	public String getRel_id() {
		return rel_id;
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

	public String getSub_title() {
		return sub_title;
	}

	public String getTarget_url() {
		return target_url;
	}

	public String getTi_type() {
		return ti_type;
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

	public String getUserid() {
		return userid;
	}


	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setIsatt(String isatt) {
		this.isatt = isatt;
	}

	public void setIsprise(String isprise) {
		this.isprise = isprise;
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

	public void setMain_title(String main_title) {
		this.main_title = main_title;
	}

	/**
	 * As with setTagList, the caller's list itself is kept, not copied.
	 */
	public void setPoilist(ArrayList poilist) {
		this.poilist = poilist;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPublishnum(String publishnum) {
		this.publishnum = publishnum;
	}

	public void setRel_id(String rel_id) {
		this.rel_id = rel_id;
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

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	/**
	 * Stores the given list itself, so later changes to it show through getTagList; passing null
	 * here makes getTagList return null.
	 */
	public void setTagList(ArrayList tagList) {
		this.tagList = tagList;
	}

	public void setTarget_url(String target_url) {
		this.target_url = target_url;
	}

	public void setTi_type(String ti_type) {
		this.ti_type = ti_type;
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

	public void setUserid(String userid) {
		this.userid = userid;
	}

	

	
}
