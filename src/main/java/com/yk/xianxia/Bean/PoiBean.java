/*
 * Holds one point of interest as plain text fields plus a picture list, with a getter and setter
 * for every field and no other logic. Coordinates, price and stars are kept as String, so callers
 * must parse them before doing any arithmetic. Two fields, the selection flag and the position,
 * are local view state rather than record data. They start as false and -1, so a fresh object
 * reads as unselected and unplaced.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PoiBean implements Serializable{
	private String aid;
	private String poi_id;
	private String upoi_id;//平台poi_id
	private String poi_name;
	private String poi_label;
	private String tel;
	private String poi_typecode;
	private String address;
	private String city;
	/**
	 * Latitude and longitude stay as raw text, and nothing here checks their range or format, so
	 * an unparseable value only fails where a caller converts it.
	 */
	private String lon;
	private String lat;
	private String recom_reason;
	private String price;
	private String play_time;
	private String sl_id;//创建景点的id
	private String cdate;//创建日期
	/**
	 * This is a raw ArrayList, so the element type is not checked and code reading it must cast
	 * each entry itself. The getter and setter hand over this same list object, so changes made
	 * through either side show up in the bean.
	 */
	private ArrayList poi_pic;
	private String type;
	private String stars;
	private boolean isChecked=false;//自己用于标注是否被选中
	/**
	 * -1 lies outside every valid list position, so it serves as the marker for not yet numbered
	 * until setIndex assigns a real value.
	 */
	private int index=-1;//自己用于标注序号
	public String getAddress() {
		return address;
	}
	public String getAid() {
		return aid;
	}
	public String getCdate() {
		return cdate;
	}
	public String getCity() {
		return city;
	}
	public int getIndex() {
		return index;
	}
	
	public String getLat() {
		return lat;
	}
	public String getLon() {
		return lon;
	}
	public String getPlay_time() {
		return play_time;
	}
	public String getPoi_id() {
		return poi_id;
	}
	public String getPoi_label() {
		return poi_label;
	}
	public String getPoi_name() {
		return poi_name;
	}
	public ArrayList getPoi_pic() {
		return poi_pic;
	}
	public String getPoi_typecode() {
		return poi_typecode;
	}
	public String getPrice() {
		return price;
	}
	public String getRecom_reason() {
		return recom_reason;
	}
	public String getSl_id() {
		return sl_id;
	}
	public String getStars() {
		return stars;
	}
	public String getTel() {
		return tel;
	}
	public String getType() {
		return type;
	}
	public String getUpoi_id() {
		return upoi_id;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}
	public void setPoi_id(String poi_id) {
		this.poi_id = poi_id;
	}
	public void setPoi_label(String poi_label) {
		this.poi_label = poi_label;
	}
	public void setPoi_name(String poi_name) {
		this.poi_name = poi_name;
	}
	public void setPoi_pic(ArrayList poi_pic) {
		this.poi_pic = poi_pic;
	}
	public void setPoi_typecode(String poi_typecode) {
		this.poi_typecode = poi_typecode;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRecom_reason(String recom_reason) {
		this.recom_reason = recom_reason;
	}
	public void setSl_id(String sl_id) {
		this.sl_id = sl_id;
	}
	public void setStars(String stars) {
		this.stars = stars;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpoi_id(String upoi_id) {
		this.upoi_id = upoi_id;
	}
    
}
