/*
 * Holds one time option, activityTime, with the aid and packgeId it belongs to, plus a selection
 * flag that starts false and changes only through setIscheck. The aid and packgeId fields are
 * declared after the first getter, which has no effect on behaviour.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class EventTimeBean implements Serializable{
	
	private boolean ischeck = false;
	private String activityTime;
	public String getActivityTime() {
		return activityTime;
	}
	private String aid;
	private String packgeId;
	public String getAid() {
		return aid;
	}
	public String getPackgeId() {
		return packgeId;
	}
	public boolean ischeck() {
		return ischeck;
	}
	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	public void setPackgeId(String packgeId) {
		this.packgeId = packgeId;
	}
}
