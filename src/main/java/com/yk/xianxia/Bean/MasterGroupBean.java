/*
 * Holds one group entry, four strings and a checked flag that starts false, and nothing else; it
 * is Serializable for passing between screens.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class MasterGroupBean implements Serializable {
	/**
	 * The field names start with a capital Dr_, so the setters assign without this; the parameter
	 * names differ only in case.
	 */
	private String Dr_group_aid, Dr_group_desc, Dr_group_img, Dr_group_title;
	private boolean isChecked = false;

	public String getDr_group_aid() {
		return Dr_group_aid;
	}

	public String getDr_group_desc() {
		return Dr_group_desc;
	}

	public String getDr_group_img() {
		return Dr_group_img;
	}

	public String getDr_group_title() {
		return Dr_group_title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setDr_group_aid(String dr_group_aid) {
		Dr_group_aid = dr_group_aid;
	}

	public void setDr_group_desc(String dr_group_desc) {
		Dr_group_desc = dr_group_desc;
	}

	public void setDr_group_img(String dr_group_img) {
		Dr_group_img = dr_group_img;
	}

	public void setDr_group_title(String dr_group_title) {
		Dr_group_title = dr_group_title;
	}

}
