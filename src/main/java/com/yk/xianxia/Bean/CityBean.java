/*
 * Holds one city entry as strings, plus a check flag that starts false; it is Serializable, so it
 * can be passed in a Bundle.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class CityBean implements Serializable {
	/**
	 * Firstletter and Con_type start with capitals, so their setters assign without this; the
	 * getter and setter names stay lower camel case.
	 */
	private String aid, content, Firstletter, Con_type, con_sorts, ishot;
	private boolean isCheck = false;

	public String getAid() {
		return aid;
	}

	public String getCon_sorts() {
		return con_sorts;
	}

	public String getCon_type() {
		return Con_type;
	}

	public String getContent() {
		return content;
	}

	public String getFirstletter() {
		return Firstletter;
	}

	public String getIshot() {
		return ishot;
	}

	/**
	 * The getter is isCheck and the setter is setCheck, following the boolean bean pattern.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setCon_sorts(String con_sorts) {
		this.con_sorts = con_sorts;
	}

	public void setCon_type(String con_type) {
		Con_type = con_type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFirstletter(String firstletter) {
		Firstletter = firstletter;
	}

	public void setIshot(String ishot) {
		this.ishot = ishot;
	}

}
