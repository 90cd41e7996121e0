/*
 * Holds one user's profile and relation data as twenty-one String fields, each with a getter and
 * setter and no other logic. Counts such as fans, attentions and publish are text, so a caller
 * parses them before any arithmetic. Every field is null until set.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
	private String login_pwd;
	private String level;
	private String source;
	private String sex;
	/**
	 * Following a user means parsing this text, adding one and storing it back; for example, "99"
	 * becomes "100".
	 */
	private String fans;//粉丝数
	private String age_tag;
	private String attentions;//关注数量
	private String tag;
	private String status_tag;
	private String publish;//发布数量
	private String cdate;
	private String user_name;
	private String user_id;
	private String user_head_img;
	/**
	 * The unread count is text. A null here means it was never set rather than zero, so display
	 * code should treat the two cases separately.
	 */
	private String noreadnum;
	/**
	 * Unlike the scene detail bean, this class fixes no 0/1 meaning for this flag or for isatt and
	 * iscollection, so callers must agree on the values they store.
	 */
	private String isdaren;
	private String dr_title;
	private String withwho;
	
	
	/**
	 * These three fields sit apart from the profile block. Nothing in this class ties them to the
	 * other fields or requires them to be set.
	 */
	private String aid;
	private String isatt;
	private String iscollection;
	
	
	public String getAge_tag() {
		return age_tag;
	}
	public String getAid() {
		return aid;
	}
	public String getAttentions() {
		return attentions;
	}
	public String getCdate() {
		return cdate;
	}
	public String getDr_title() {
		return dr_title;
	}
	public String getFans() {
		return fans;
	}
	public String getIsatt() {
		return isatt;
	}
	public String getIscollection() {
		return iscollection;
	}
	public String getIsdaren() {
		return isdaren;
	}
	public String getLevel() {
		return level;
	}
	public String getLogin_pwd() {
		return login_pwd;
	}
	public String getNoreadnum() {
		return noreadnum;
	}
	public String getPublish() {
		return publish;
	}
	public String getSex() {
		return sex;
	}
	public String getSource() {
		return source;
	}
	public String getStatus_tag() {
		return status_tag;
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
	public String getWithwho() {
		return withwho;
	}
	public void setAge_tag(String age_tag) {
		this.age_tag = age_tag;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setAttentions(String attentions) {
		this.attentions = attentions;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public void setDr_title(String dr_title) {
		this.dr_title = dr_title;
	}
	public void setFans(String fans) {
		this.fans = fans;
	}
    public void setIsatt(String isatt) {
		this.isatt = isatt;
	}
	public void setIscollection(String iscollection) {
		this.iscollection = iscollection;
	}
	public void setIsdaren(String isdaren) {
		this.isdaren = isdaren;
	}	
	public void setLevel(String level) {
		this.level = level;
	}
	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}
	public void setNoreadnum(String noreadnum) {
		this.noreadnum = noreadnum;
	}
	public void setPublish(String publish) {
		this.publish = publish;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setStatus_tag(String status_tag) {
		this.status_tag = status_tag;
	}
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
	public void setWithwho(String withwho) {
		this.withwho = withwho;
	}
	

}
