/*
 * Holds one entry read by ThreeAreasAdapter and ThreeHlvAdapter. Both adapters build the image URL
 * by appending imgurl to a fixed host prefix. ThreeHlvAdapter also shows mainTitle as the item
 * text and hands the whole bean to HomeBannerClickListener. Every field is a plain string with a
 * getter and setter.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class HomeBannerBean implements Serializable{

	private String aid;
	private String city;
	/**
	 * Must hold only the part after the host prefix, since the adapters concatenate it without
	 * adding any separator.
	 */
	private String imgurl;//图片地址
	private String mainTitle;//banner主标题
	private String subTitle;
	private String relId;//关联data_index的id
	private String siOrder;//显示顺序
	private String tiType;//区分关联data_index的类型
	private String targetUrl;
	
	public String getAid() {
		return aid;
	}
	public String getCity() {
		return city;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getMainTitle() {
		return mainTitle;
	}
	public String getRelId() {
		return relId;
	}
	public String getSiOrder() {
		return siOrder;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public String getTargetUrl() {
		return targetUrl;
	}
	public String getTiType() {
		return tiType;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}
	public void setRelId(String relId) {
		this.relId = relId;
	}
	public void setSiOrder(String siOrder) {
		this.siOrder = siOrder;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	public void setTiType(String tiType) {
		this.tiType = tiType;
	}
}
