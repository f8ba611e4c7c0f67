/** Stand-in for AMap's CameraUpdateFactory: builds camera changes. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(amount, null, 0);
    }

    /** Centre on the bounds and zoom so they fit the map view less padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(0, bounds, padding);
    }
}
