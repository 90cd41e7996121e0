/*
 * Holds one city entry as strings with plain accessors: aid, darennum, city name, city image and
 * firstletter.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class FragmentMasterBean implements Serializable{
	
	private String aid;
	private String darennum;
	private String city;
	private String cityImg;
	//拼音
	private String firstletter;
	public String getAid() {
		return aid;
	}
	public String getCity() {
		return city;
	}
	public String getCityImg() {
		return cityImg;
	}
	public String getDarennum() {
		return darennum;
	}
	public String getFirstletter() {
		return firstletter;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityImg(String cityImg) {
		this.cityImg = cityImg;
	}
	public void setDarennum(String darennum) {
		this.darennum = darennum;
	}
	public void setFirstletter(String firstletter) {
		this.firstletter = firstletter;
	}
}
