/*
 * Holds one row of an order list. It covers the order's ids, type and status; the linked event's
 * id, image, name, start time and status; the user's id, name and phone; the creation date; and
 * the total price. Every field is a String with a plain getter and setter, so statuses, dates and
 * prices arrive and leave as text.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class MyOrderListBean implements Serializable{

	private String aid;
	private String ord_type;//订单类型
	private String ordnum;
	private String user_id;
	private String start_time;
	private String cdate;
	private String act_id;
	private String act_img;
	private String act_name;
	private String tel;
	private String user_name;
	/**
	 * The total is text like the other prices and must be parsed before any arithmetic.
	 */
	private String sum_price;
	/**
	 * ord_status and event_status are separate fields, so an order's state and its event's state
	 * are read independently. This class defines no allowed values for either.
	 */
	private String ord_status;//订单状态
	private String event_status;//活动状态
	public String getAct_id() {
		return act_id;
	}
	public String getAct_img() {
		return act_img;
	}
	public String getAct_name() {
		return act_name;
	}
	public String getAid() {
		return aid;
	}
	public String getCdate() {
		return cdate;
	}
	public String getEvent_status() {
		return event_status;
	}
	public String getOrd_status() {
		return ord_status;
	}
	public String getOrd_type() {
		return ord_type;
	}
	public String getOrdnum() {
		return ordnum;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getSum_price() {
		return sum_price;
	}
	public String getTel() {
		return tel;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}
	public void setAct_img(String act_img) {
		this.act_img = act_img;
	}
	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public void setEvent_status(String event_status) {
		this.event_status = event_status;
	}
	public void setOrd_status(String ord_status) {
		this.ord_status = ord_status;
	}
	public void setOrd_type(String ord_type) {
		this.ord_type = ord_type;
	}
	public void setOrdnum(String ordnum) {
		this.ordnum = ordnum;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setSum_price(String sum_price) {
		this.sum_price = sum_price;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
}
