/*
 * Describes one package of an event together with order data: package id and name, time id, price,
 * person count, aid, a list atList, order id, verifycode and activity_time, all as unchecked
 * strings. It also holds two non-text fields, ischeck and num, that are changed only through their
 * setters.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EventProductBean implements Serializable{

	private String packge_id;
	private String packgeName;
	private String time_id;
	private String price;
	private String person_num;
	private String aid;
	/**
	 * Raw list stored and returned by reference. Its elements must be Serializable for the bean to
	 * serialize.
	 */
	private ArrayList atList;
	private String ord_id;
	/**
	 * Starts false by Java default and changes only through setIscheck.
	 */
	private boolean ischeck;
	private String verifycode;
	private String activity_time;
	/**
	 * Starts at 0. setNum stores any int, including negatives, since nothing here bounds it.
	 */
	private int num =0;
	public String getActivity_time() {
		return activity_time;
	}
	public String getAid() {
		return aid;
	}
	public ArrayList getAtList() {
		return atList;
	}
	public int getNum() {
		return num;
	}
	public String getOrd_id() {
		return ord_id;
	}
	public String getPackgeName() {
		return packgeName;
	}
	public String getPackge_id() {
		return packge_id;
	}
	public String getPerson_num() {
		return person_num;
	}
	public String getPrice() {
		return price;
	}
	public String getTime_id() {
		return time_id;
	}
	public String getVerifycode() {
		return verifycode;
	}
	public boolean ischeck() {
		return ischeck;
	}
	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setAtList(ArrayList atList) {
		this.atList = atList;
	}
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setOrd_id(String ord_id) {
		this.ord_id = ord_id;
	}
	public void setPackgeName(String packgeName) {
		this.packgeName = packgeName;
	}
	public void setPackge_id(String packge_id) {
		this.packge_id = packge_id;
	}
	public void setPerson_num(String person_num) {
		this.person_num = person_num;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTime_id(String time_id) {
		this.time_id = time_id;
	}
	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}
}
