/** Stand-in for AMap's CameraUpdate: a camera change for AMap.moveCamera/animateCamera. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final float zoomBy;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(float zoomBy, LatLngBounds bounds, int padding) {
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }
}
