/*
 * Holds one published itinerary's detail record: publisher, name, description, cover, four label
 * groups, counts, price, flags and a list of stops, with a getter and setter per field and no
 * further logic. Every scalar, including the counts and the 0/1 flags, is a String, so callers
 * compare or parse text. For instance, a liked state is tested as "1".equals(getIsPraise()) rather
 * than as a number. Fields stay null until set, so a missing flag reads as neither 0 nor 1.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneDetailBean implements Serializable{
	private String aid;//主键id
	private String user_id;//发布者id
	private String user_name;//发布者昵称
	private String user_head_img;//头像名称
	private String sl_name;
	private String sl_desc;
	private String sl_pic;//封面名称
	private String label_basic;//基本标签
	private String label_personal;//个性标签
	private String label_whatplay;//玩法标签
	private String label_level;//行程等级
	/**
	 * Counts arrive as text, so bumping one after a like means parsing it, adding one and storing
	 * the result back; for example, "12" becomes "13".
	 */
	private String praisenum;//赞人数
	private String commentnum;//评论数
	/**
	 * This is a raw ArrayList with no element type, so readers cast each entry. The getter returns
	 * this same list, so edits made through it change the bean's contents.
	 */
	private ArrayList poilist;
	/**
	 * Price is text, and no unit or number format is enforced here.
	 */
	private String price;
	private String cdate;
	private String label_time;
	private String isdaren;//0不是达人，1是
	private String dr_label;
	private String isPraise;//0未赞，1是已赞
	private String isCollection;//0未收藏，1已收藏
	/**
	 * This bm is a String, unlike the Bitmap field of the same name in the picture bean, so the
	 * two must not be mixed up.
	 */
	private String bm;//地标
	
	public String getAid() {
		return aid;
	}
	public String getBm() {
		return bm;
	}
	public String getCdate() {
		return cdate;
	}
	public String getCommentnum() {
		return commentnum;
	}
	public String getDr_label() {
		return dr_label;
	}
	public String getIsCollection() {
		return isCollection;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public String getIsdaren() {
		return isdaren;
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
	public ArrayList getPoilist() {
		return poilist;
	}
	public String getPraisenum() {
		return praisenum;
	}
	public String getPrice() {
		return price;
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
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}
	public void setDr_label(String dr_label) {
		this.dr_label = dr_label;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public void setIsdaren(String isdaren) {
		this.isdaren = isdaren;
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
	public void setPoilist(ArrayList poilist) {
		this.poilist = poilist;
	}
	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}
	public void setPrice(String price) {
		this.price = price;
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
