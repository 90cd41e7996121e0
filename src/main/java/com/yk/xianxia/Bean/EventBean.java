/*
 * Carries one event entry: aid, type, name, sl_pic, description, start and end times, price, two
 * label fields, rel_id, ti_type, si_order and city. All of them are plain strings with getters and
 * setters and no parsing or checks. Because every field is a String, the bean serializes without
 * extra work.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class EventBean implements Serializable{
	private String aid;
	private String act_type;
	private String act_name;
	private String sl_pic;
	private String act_desc;
	private String start_time;
	private String end_time;
	/**
	 * The price stays text here, so any arithmetic or formatting must convert it first. The setter
	 * accepts anything, so null or non-numeric values can reach the caller.
	 */
	private String price;
	private String label_display;
	private String label_personal;
	/**
	 * rel_id, ti_type and si_order share their names with HomeBannerBean's relId, tiType and
	 * siOrder, but nothing here maps one onto the other.
	 */
	private String rel_id;
	private String ti_type;
	private String si_order;
	private String city;
	public String getAct_desc() {
		return act_desc;
	}
	public String getAct_name() {
		return act_name;
	}
	public String getAct_type() {
		return act_type;
	}
	public String getAid() {
		return aid;
	}
	public String getCity() {
		return city;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getLabel_display() {
		return label_display;
	}
	public String getLabel_personal() {
		return label_personal;
	}
	public String getPrice() {
		return price;
	}
	public String getRel_id() {
		return rel_id;
	}
	public String getSi_order() {
		return si_order;
	}
	public String getSl_pic() {
		return sl_pic;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getTi_type() {
		return ti_type;
	}
	public void setAct_desc(String act_desc) {
		this.act_desc = act_desc;
	}
	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}
	public void setAct_type(String act_type) {
		this.act_type = act_type;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setLabel_display(String label_display) {
		this.label_display = label_display;
	}
	public void setLabel_personal(String label_personal) {
		this.label_personal = label_personal;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRel_id(String rel_id) {
		this.rel_id = rel_id;
	}
	public void setSi_order(String si_order) {
		this.si_order = si_order;
	}
	public void setSl_pic(String sl_pic) {
		this.sl_pic = sl_pic;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setTi_type(String ti_type) {
		this.ti_type = ti_type;
	}
}
