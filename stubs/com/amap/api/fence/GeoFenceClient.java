/** Stand-in for AMap's GeoFenceClient: round fences watched against the stand-in location (AMapLocationClient). */
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * addGeoFence answers the GeoFenceListener on the main thread, then every 2 s (while fences exist) the current
 * stand-in location is checked against each fence: inside when its great-circle (haversine) distance from the
 * centre is at most the radius; after 10 minutes inside the status becomes STAYED. Each status change whose
 * action is activated (setActivateAction; default IN|OUT) is broadcast to the createPendingIntent action with
 * BUNDLE_KEY_FENCEID, BUNDLE_KEY_CUSTOMID, BUNDLE_KEY_FENCESTATUS and BUNDLE_KEY_LOCERRORCODE; a failed location
 * is broadcast as STATUS_LOCFAIL whatever the activated actions.
 */
public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private static final long CHECK_INTERVAL = 2000;
    private static final long STAY_TIME = 10 * 60 * 1000;
    private static final double EARTH_RADIUS = 6371008.8;
    private static int lastFenceId;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<GeoFence>();
    private GeoFenceListener listener;
    private String action;
    private int activateAction = GEOFENCE_IN | GEOFENCE_OUT;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (fences.isEmpty()) {
                return;
            }
            AMapLocation location = AMapLocationClient.locate(context);
            long now = SystemClock.elapsedRealtime();
            for (GeoFence fence : new ArrayList<GeoFence>(fences)) {
                int status;
                if (location.getErrorCode() != 0) {
                    status = GeoFence.STATUS_LOCFAIL;
                } else if (distance(fence.getCenter(), location.getLatitude(), location.getLongitude()) > fence.getRadius()) {
                    status = GeoFence.STATUS_OUT;
                } else if (fence.status == GeoFence.STATUS_IN || fence.status == GeoFence.STATUS_STAYED) {
                    status = now - fence.enteredAt >= STAY_TIME ? GeoFence.STATUS_STAYED : fence.status;
                } else {
                    status = GeoFence.STATUS_IN;
                    fence.enteredAt = now;
                }
                if (status != fence.status) {
                    fence.status = status;
                    broadcast(fence, status, location.getErrorCode());
                }
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Fence events are broadcast (within this app) with this action. */
    public PendingIntent createPendingIntent(String action) {
        this.action = action;
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /** GEOFENCE_IN, GEOFENCE_OUT, GEOFENCE_STAYED or their sum. */
    public void setActivateAction(int action) {
        this.activateAction = action;
    }

    /** A round fence of radius metres around center; answered on the main thread. */
    public void addGeoFence(DPoint center, float radius, final String customId) {
        final GeoFence fence = center == null || radius <= 0 ? null
                : new GeoFence(String.valueOf(++lastFenceId), customId, center, radius);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fence != null) {
                    fences.add(fence);
                }
                if (listener != null) {
                    List<GeoFence> created = fence == null ? new ArrayList<GeoFence>() : new ArrayList<GeoFence>(Collections.singletonList(fence));
                    listener.onGeoFenceCreateFinished(created, fence == null ? GeoFence.ERROR_CODE_INVALID_PARAMETER : GeoFence.ADDGEOFENCE_SUCCESS, customId);
                }
                if (fence != null) {
                    handler.removeCallbacks(check);
                    handler.post(check);
                }
            }
        });
    }

    public void removeGeoFence() {
        fences.clear();
        handler.removeCallbacks(check);
    }

    public List<GeoFence> getAllGeoFence() {
        return new ArrayList<GeoFence>(fences);
    }

    private void broadcast(GeoFence fence, int status, int locationErrorCode) {
        int needed = status == GeoFence.STATUS_IN ? GEOFENCE_IN : status == GeoFence.STATUS_OUT ? GEOFENCE_OUT
                : status == GeoFence.STATUS_STAYED ? GEOFENCE_STAYED : -1;
        if (action == null || (needed != -1 && (activateAction & needed) == 0)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
        bundle.putString(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
        bundle.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
        bundle.putInt(GeoFence.BUNDLE_KEY_LOCERRORCODE, locationErrorCode);
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtras(bundle));
    }

    /** Haversine distance in metres. */
    private static double distance(DPoint center, double latitude, double longitude) {
        double lat1 = Math.toRadians(center.getLatitude());
        double lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(longitude - center.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
