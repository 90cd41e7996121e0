// Stand-in for Baidu Map SDK's BitmapDescriptor: a marker icon, kept as its drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapDescriptor && ((BitmapDescriptor) o).resourceId == resourceId;
    }

    @Override
    public int hashCode() {
        return resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor(0x" + Integer.toHexString(resourceId) + ")";
    }
}
