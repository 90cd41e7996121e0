/*
 * Holds the full detail of one event: times, meeting place and way, descriptions, images, prices,
 * labels, counters and yes/no states, plus a list kept in likeSls. Every scalar is a String,
 * including numbers and flags. Each has a plain getter and setter with no parsing, defaults or
 * validation, so an unset field reads as null.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 活动详情
 */
public class EventDetailBean implements Serializable{

	private String start_time;//开始时间
	private String end_time;//结束时间
	private String poi_id;//场地id
	private String act_type;
	private String act_name;//活动主题
	private String act_remark;
	private String join_way;//参加方式
	private String join_time;//集合时间
	private String join_place;//集合地点
	private String act_desc;//活动详情
	private String time_remark;//时间备注 
	private String price_desc;
	private String act_img;//活动图片
	private String act_house_img;//主题图片
	private String act_house_desc;//主题banner描述
	private String city;//所在城市
	/**
	 * price and price_before are both text, so comparing them needs numeric conversion by the
	 * caller, which must also handle null.
	 */
	private String price;//活动最低价
	private String price_before;//活动市场价格
	private String label_personal;//个性标签
	private String label_display;//实际标签
	/**
	 * isvalid, isfree, isprise, isCollection and isradio are Strings, not booleans. This class
	 * defines no accepted values for them, so callers must compare against whatever values the
	 * data source uses.
	 */
	private String isvalid;//是否有效
	/**
	 * page_view, praisenum and alreadybm are counts kept as text. Changing one means parsing,
	 * adding and writing back through the setter, so a praisenum of "12" becomes "13" after one
	 * more like.
	 */
	private String page_view;//阅读人数
	private String praisenum;//点赞人数
	private String isfree;//是否免费
	private String isprise;//是否赞
	private String alreadybm;//已报名人数
	private String isCollection;//是否收藏
	private String isradio;//是否走电台
	/**
	 * Raw ArrayList with no element type. Whatever it holds must itself be Serializable, or
	 * serializing the bean fails with NotSerializableException.
	 */
	private ArrayList likeSls;
	
	
	
	
	
	public String getAct_desc() {
		return act_desc;
	}
	public String getAct_house_desc() {
		return act_house_desc;
	}
	public String getAct_house_img() {
		return act_house_img;
	}
	public String getAct_img() {
		return act_img;
	}
	public String getAct_name() {
		return act_name;
	}
	public String getAct_remark() {
		return act_remark;
	}
	public String getAct_type() {
		return act_type;
	}
	public String getAlreadybm() {
		return alreadybm;
	}
	public String getCity() {
		return city;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getIsCollection() {
		return isCollection;
	}
	public String getIsfree() {
		return isfree;
	}
	public String getIsprise() {
		return isprise;
	}
	public String getIsradio() {
		return isradio;
	}
	public String getIsvalid() {
		return isvalid;
	}
	public String getJoin_place() {
		return join_place;
	}
	public String getJoin_time() {
		return join_time;
	}
	public String getJoin_way() {
		return join_way;
	}
	public String getLabel_display() {
		return label_display;
	}
	public String getLabel_personal() {
		return label_personal;
	}
	/**
	 * Returns the stored list itself, not a copy, so callers that modify it change this bean.
	 */
	public ArrayList getLikeSls() {
		return likeSls;
	}
	public String getPage_view() {
		return page_view;
	}
	public String getPoi_id() {
		return poi_id;
	}
	public String getPraisenum() {
		return praisenum;
	}
	public String getPrice() {
		return price;
	}
	public String getPrice_before() {
		return price_before;
	}
	public String getPrice_desc() {
		return price_desc;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getTime_remark() {
		return time_remark;
	}
	public void setAct_desc(String act_desc) {
		this.act_desc = act_desc;
	}
	public void setAct_house_desc(String act_house_desc) {
		this.act_house_desc = act_house_desc;
	}
	public void setAct_house_img(String act_house_img) {
		this.act_house_img = act_house_img;
	}
	public void setAct_img(String act_img) {
		this.act_img = act_img;
	}
	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}
	public void setAct_remark(String act_remark) {
		this.act_remark = act_remark;
	}
	public void setAct_type(String act_type) {
		this.act_type = act_type;
	}
	public void setAlreadybm(String alreadybm) {
		this.alreadybm = alreadybm;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}
	public void setIsprise(String isprise) {
		this.isprise = isprise;
	}
	public void setIsradio(String isradio) {
		this.isradio = isradio;
	}
	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}
	public void setJoin_place(String join_place) {
		this.join_place = join_place;
	}
	public void setJoin_time(String join_time) {
		this.join_time = join_time;
	}
	public void setJoin_way(String join_way) {
		this.join_way = join_way;
	}
	public void setLabel_display(String label_display) {
		this.label_display = label_display;
	}
	public void setLabel_personal(String label_personal) {
		this.label_personal = label_personal;
	}
	/**
	 * Keeps the caller's list reference as is, so later edits to that list are seen here.
	 */
	public void setLikeSls(ArrayList likeSls) {
		this.likeSls = likeSls;
	}
	public void setPage_view(String page_view) {
		this.page_view = page_view;
	}
	public void setPoi_id(String poi_id) {
		this.poi_id = poi_id;
	}
	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPrice_before(String price_before) {
		this.price_before = price_before;
	}
	public void setPrice_desc(String price_desc) {
		this.price_desc = price_desc;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setTime_remark(String time_remark) {
		this.time_remark = time_remark;
	}
}
