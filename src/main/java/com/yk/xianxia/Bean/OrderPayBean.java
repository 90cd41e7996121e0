/*
 * Holds the six string fields of the payment request as plain getters and setters with no checks.
 * Being Serializable, it travels whole between screens as an Intent extra, as
 * OrderPayClickListener sends it under the key "bean".
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

/**
 * 支付宝下单参数，由提交订单的返回给出
 */
public class OrderPayBean implements Serializable{

	private String partner;//签约合作者身份ID
	private String seller_id;//签约卖家支付宝账号
	private String out_trade_no;//商户订单号
	private String body;//商品详情
	/**
	 * Kept as the string received; no amount is parsed here.
	 */
	private String total_fee;//总金额
	private String notify_url;//服务器异步通知地址
	public String getBody() {
		return body;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public String getPartner() {
		return partner;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public String getTotal_fee() {
		return total_fee;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
}
