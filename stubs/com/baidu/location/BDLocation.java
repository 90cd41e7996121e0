// Stand-in for Baidu Location SDK's BDLocation: one fix as LocationClient reports it.
package com.baidu.location;

import java.util.List;

/**
 * getAltitude, getRadius, getSpeed, getDirection, getSatelliteNumber and getOperators always
 * return 0 in this stub, unlike the Baidu SDK, which reports them from the fix.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    String time;
    int locType;
    double latitude;
    double longitude;
    String city;
    String addrStr;

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getOperators() {
        return 0;
    }

    public String getLocationDescribe() {
        return addrStr;
    }

    /** No places are reported around a fix here. */
    public List getPoiList() {
        return null;
    }

    public String getCity() {
        return city;
    }
}
