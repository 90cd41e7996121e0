/*
 * Holds an id and name pair with a selection flag that Java initialises to false; setIscheck is
 * the only way to change it.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class OrderBean implements Serializable{
	private boolean ischeck;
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
