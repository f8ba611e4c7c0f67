/** Stand-in for AMap's BitmapDescriptor: names the image (a drawable resource) of a marker or location dot. */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
