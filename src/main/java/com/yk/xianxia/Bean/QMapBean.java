/*
 * Carries one location record, with an address, coordinates and a few identifiers, as a
 * serializable bean. Each String field is written and read only through its own setter and getter,
 * with no checks, and stays null until set.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class QMapBean implements Serializable{
    private String address;
    private String aid;
    /**
     * Coordinates are held as text, so callers must parse them before any distance or map math,
     * for example turning "39.9" into a double.
     */
    private String lat;
    private String lon;
    private String poi_name;
    private String upoi_typecode;
    private String user_id;

    public String getAddress() {
        return address;
    }

    public String getAid() {
        return aid;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getUpoi_typecode() {
        return upoi_typecode;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setUpoi_typecode(String upoi_typecode) {
        this.upoi_typecode = upoi_typecode;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
