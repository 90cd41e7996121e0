/*
 * Holds one label record as strings plus a selection flag that starts false; it is Serializable,
 * so it can travel in an Intent or Bundle.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class AddPoiLabelBean implements Serializable {
	private String aid;
	private String dic_poi_label;
	private String label_type;
	/**
	 * Only setIscheck changes this flag.
	 */
	private boolean ischeck = false;
	public String getAid() {
		return aid;
	}
	public String getDic_poi_label() {
		return dic_poi_label;
	}
	public String getLabel_type() {
		return label_type;
	}
	public boolean isIscheck() {
		return ischeck;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setDic_poi_label(String dic_poi_label) {
		this.dic_poi_label = dic_poi_label;
	}
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	public void setLabel_type(String label_type) {
		this.label_type = label_type;
	}

}
