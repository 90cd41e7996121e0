// Stand-in for Baidu Map SDK's MarkerOptions: a marker overlay (position and icon).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps only position and icon; Baidu's MarkerOptions also takes anchor, title and z-index.
 */
public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "Marker(" + position + ", " + icon + ")";
    }
}
