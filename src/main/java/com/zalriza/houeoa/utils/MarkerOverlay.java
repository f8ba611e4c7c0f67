/*
 * Moves an AMap camera to show a list of points with a given point kept at the centre.
 */
package com.zalriza.houeoa.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames a set of points on the map around a centre point.
 */
public class MarkerOverlay {

    /** Space left between the points and the map's edge, in pixels. */
    private static final int PADDING = 50;

    private final AMap aMap;
    /**
     * The points are copied at construction, so later changes to the caller's list do not affect
     * the framing.
     */
    private final List<LatLng> pointList = new ArrayList<>();
    private final LatLng centerPoint;

    public MarkerOverlay(AMap aMap, List<LatLng> points, LatLng centerPoint) {
        this.aMap = aMap;
        this.centerPoint = centerPoint;
        if (points != null) {
            pointList.addAll(points);
        }
    }

    /**
     * Moves the camera so that every point is visible with centerPoint in the middle: the bounds
     * hold each point and its mirror image through the centre.
     */
    public void zoomToSpanWithCenter() {
        // With no map or no points there is nothing to frame, so the camera is left alone.
        if (aMap == null || pointList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : pointList) {
            builder.include(point);
            if (centerPoint != null) {
                // The point is mirrored through the centre so the bounds are symmetric around it.
                // For a centre of (30, 120) and a point of (31, 121), the mirror is (29, 119).
                // Without a centre, the bounds just cover the points.
                builder.include(new LatLng(2 * centerPoint.latitude - point.latitude,
                        2 * centerPoint.longitude - point.longitude));
            }
        }
        // Padding is applied on every side of the bounds, inside the map view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), PADDING));
    }
}
