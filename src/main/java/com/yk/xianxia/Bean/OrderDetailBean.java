/*
 * Holds the fields of one order detail as a mutable, serializable value object. Each field is set
 * and read only through a plain setter and getter, with no validation, conversion or derived
 * logic. Every field starts as null until its setter is called, so readers must handle null for
 * any field that was never set. Prices, coordinates and the date are kept as Strings, so whoever
 * needs numbers or dates must parse them.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailBean implements Serializable{
    private String aid;
    /**
     * This is a raw ArrayList, so the element type is not checked: readers must cast each element,
     * and every element must itself be Serializable for the whole bean to serialize.
     */
    private ArrayList actRemarkList;
    private String cdate;
    private String join_place;
    private String ord_status;
    private String sum_price;
    private String act_id;
    private String ordnum;
    private String act_img;
    private String address;
    private String tel;
    private String coupon_id;
   private String activity_time;
   private String act_name;
    private String user_name;
    private String act_remark;
    /**
     * lon and lat are Strings, not numbers. A value such as "116.39" must be parsed before use,
     * and an empty or non-numeric value fails only at that point, not when it is set.
     */
    private String lon;
    private String lat;
    private ArrayList products;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean's contents.
     */
    public ArrayList getActRemarkList() {
        return actRemarkList;
    }

    public String getAct_id() {
        return act_id;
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

    public String getActivity_time() {
        return activity_time;
    }

    public String getAddress() {
        return address;
    }

    public String getAid() {
        return aid;
    }

    public String getCdate() {
        return cdate;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getJoin_place() {
        return join_place;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getOrd_status() {
        return ord_status;
    }

    public String getOrdnum() {
        return ordnum;
    }

    public ArrayList getProducts() {
        return products;
    }

    public String getSum_price() {
        return sum_price;
    }

    public String getTel() {
        return tel;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setActRemarkList(ArrayList actRemarkList) {
        this.actRemarkList = actRemarkList;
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

    public void setAct_remark(String act_remark) {
        this.act_remark = act_remark;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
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

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setJoin_place(String join_place) {
        this.join_place = join_place;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setOrd_status(String ord_status) {
        this.ord_status = ord_status;
    }

    public void setOrdnum(String ordnum) {
        this.ordnum = ordnum;
    }

    public void setProducts(ArrayList products) {
        this.products = products;
    }

    public void setSum_price(String sum_price) {
        this.sum_price = sum_price;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
