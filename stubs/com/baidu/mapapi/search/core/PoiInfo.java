// Stand-in for Baidu Map SDK's PoiInfo: one place found by PoiSearch.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String uid;
    public String address;
    public String city;
    public String phoneNum;
    public LatLng location;

    @Override
    public String toString() {
        return name + " (" + city + " " + address + ")";
    }
}
