/** Stand-in for AMap's GeoFence: one fence (round here) with its id, custom id and last status. */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoFence {
    public static final String BUNDLE_KEY_FENCEID = "fenceid";
    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCESTATUS = "event";
    public static final String BUNDLE_KEY_LOCERRORCODE = "location_errorcode";

    public static final int ADDGEOFENCE_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;

    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_STAYED = 3;
    public static final int STATUS_LOCFAIL = 4;

    public static final int TYPE_ROUND = 0;
    public static final int TYPE_POLYGON = 1;
    public static final int TYPE_AMAPPOI = 2;
    public static final int TYPE_DISTRICT = 3;

    private final String fenceId;
    private final String customId;
    private final DPoint center;
    private final float radius;
    int status = STATUS_UNKNOWN;
    long enteredAt;

    GeoFence(String fenceId, String customId, DPoint center, float radius) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.center = center;
        this.radius = radius;
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    /**
     * getType always gives TYPE_ROUND in this stub, because only round fences are built here;
     * AMap's GeoFence gives each fence its own type.
     */
    public int getType() {
        return TYPE_ROUND;
    }

    public DPoint getCenter() {
        return center;
    }

    /** Metres. */
    public float getRadius() {
        return radius;
    }

    /** Outline points of polygon and district fences; a round fence has none. */
    public List<List<DPoint>> getPointList() {
        return new ArrayList<List<DPoint>>();
    }

    public int getStatus() {
        return status;
    }
}
