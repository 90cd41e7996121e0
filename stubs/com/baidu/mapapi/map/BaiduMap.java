// Stand-in for Baidu Map SDK's BaiduMap: no renderer; it records what the screen puts on the map
// (overlays, centre and zoom, the info window) and asks its MapView to redraw.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float DEFAULT_ZOOM = 12;

    private final MapView view;
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    int mapType = MAP_TYPE_NORMAL;
    LatLng centre;
    float zoom = DEFAULT_ZOOM;
    InfoWindow infoWindow;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** Nothing is animated here: the change is applied at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.invalidate();
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        view.invalidate();
    }

    /** What addOverlay has put on the map since the last clear(), in order. */
    public List<OverlayOptions> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    private void apply(MapStatusUpdate update) {
        if (update.target != null) {
            centre = update.target;
        }
        zoom = update.zoom;
        view.invalidate();
    }
}
