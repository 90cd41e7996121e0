/*
 * Holds one label row as five strings and a checked flag that starts false, with plain accessors;
 * it is Serializable, so it can be passed in a Bundle.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class LabelBean implements Serializable {
	/**
	 * sl_label_type and sl_label_type_two are independent fields; setting one leaves the other
	 * unchanged.
	 */
	private String sl_label_type, sl_label, sl_label_type_name, sl_label_type_two, aid;
	/**
	 * Changed only through setChecked and read through isChecked; it is serialized along with the
	 * strings.
	 */
	private boolean isChecked = false;

	public String getAid() {
		return aid;
	}

	public String getSl_label() {
		return sl_label;
	}

	public String getSl_label_type() {
		return sl_label_type;
	}

	public String getSl_label_type_name() {
		return sl_label_type_name;
	}

	public String getSl_label_type_two() {
		return sl_label_type_two;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setSl_label(String sl_label) {
		this.sl_label = sl_label;
	}

	public void setSl_label_type(String sl_label_type) {
		this.sl_label_type = sl_label_type;
	}

	public void setSl_label_type_name(String sl_label_type_name) {
		this.sl_label_type_name = sl_label_type_name;
	}

	public void setSl_label_type_two(String sl_label_type_two) {
		this.sl_label_type_two = sl_label_type_two;
	}

}
