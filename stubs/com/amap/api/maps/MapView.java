/** Stand-in for AMap's MapView (3D map renderer): a plain FrameLayout holding an AMap; nothing is drawn. */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.camera";
    private final AMap map = new AMap(this);
    private boolean created;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE9E5DC);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            map.restoreCamera(new LatLng(camera[0], camera[1]), (float) camera[2]);
        }
        loadWhenReady();
    }

    public void onResume() {
        map.resume();
    }

    public void onPause() {
        map.pause();
    }

    /**
     * onDestroy here only pauses the map and clears created, unlike AMap's MapView, whose
     * onDestroy releases the map and its renderer.
     */
    public void onDestroy() {
        map.pause();
        created = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadWhenReady();
    }

    /** The map counts as loaded once it is created and on screen; OnMapLoadedListener hears it on the next loop. */
    private void loadWhenReady() {
        if (created && isAttachedToWindow()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (created) {
                        map.mapLoaded();
                    }
                }
            });
        }
    }
}
