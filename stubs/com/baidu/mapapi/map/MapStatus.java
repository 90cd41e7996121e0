// Stand-in for Baidu Map SDK's MapStatus: a map centre and zoom level, made with MapStatus.Builder.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {

        private LatLng target;
        private float zoom = BaiduMap.DEFAULT_ZOOM;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
