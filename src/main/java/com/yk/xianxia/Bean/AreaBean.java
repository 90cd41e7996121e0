/*
 * Holds an area's id and name as strings, plus a selection flag that starts false and changes only
 * through setIscheck. Being Serializable, an instance can be written out whole, for example into a
 * Bundle.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class AreaBean implements Serializable{
	
	private boolean ischeck = false;
	private String id;
	private String name;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public boolean ischeck() {
		return ischeck;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	public void setName(String name) {
		this.name = name;
	}
}
