/** Stand-in for AMap location's AMapLocationClient (a location device): fixes come from Java system properties. */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * The position is a setting read at each fix: system properties "amap.latitude" / "amap.longitude" (degrees;
 * default {@link #DEFAULT_LATITUDE}, {@link #DEFAULT_LONGITUDE}), and optionally "amap.poiName", "amap.aoiName",
 * "amap.street" (at the default point they default to 天安门广场 / 天安门广场 / 东长安街, elsewhere poi and aoi
 * default to the coordinates). Without ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION granted a fix carries
 * error code 12, as the SDK's does. startLocation delivers a fix to the listener on the main thread at once,
 * then every option interval (2 s) unless the option asks for one fix.
 */
public class AMapLocationClient {
    public static final double DEFAULT_LATITUDE = 39.903179;
    public static final double DEFAULT_LONGITUDE = 116.397755;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(locate(context));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Of the option, only isOnceLocation and getInterval are read here, so its location mode
     * changes nothing; the SDK picks GPS, network or both by that mode.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Stand-in: the device's current fix, from the settings above (GeoFenceClient reads the same). */
    public static AMapLocation locate(Context context) {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION) && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            location.errorInfo = "缺少定位权限";
            return location;
        }
        String lat = System.getProperty("amap.latitude");
        String lng = System.getProperty("amap.longitude");
        boolean atDefault = lat == null && lng == null;
        double latitude = lat == null ? DEFAULT_LATITUDE : Double.parseDouble(lat.trim());
        double longitude = lng == null ? DEFAULT_LONGITUDE : Double.parseDouble(lng.trim());
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Every fix reports a fixed 10 m accuracy; the SDK reports the estimated accuracy of each
        // fix.
        location.setAccuracy(10);
        String here = String.format(java.util.Locale.US, "%.6f,%.6f", latitude, longitude);
        location.poiName = System.getProperty("amap.poiName", atDefault ? "天安门广场" : here);
        location.aoiName = System.getProperty("amap.aoiName", atDefault ? "天安门广场" : location.poiName);
        location.street = System.getProperty("amap.street", atDefault ? "东长安街" : "");
        location.description = "在" + location.poiName + "附近";
        return location;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
