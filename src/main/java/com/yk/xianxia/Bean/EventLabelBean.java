/*
 * Pairs an event_label string with an aid; both are plain Serializable strings with getters and
 * setters and no checks.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class EventLabelBean implements Serializable{

	private String event_label;
	private String aid;
	public String getAid() {
		return aid;
	}
	public String getEvent_label() {
		return event_label;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setEvent_label(String event_label) {
		this.event_label = event_label;
	}
}
