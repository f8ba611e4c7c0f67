/** Stand-in for AMap's AMap (3D map controller): camera, overlays kept in lists, listeners, my-location layer. */
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Nothing is rendered. The my-location layer works as in the SDK: enabling it (or resuming the MapView)
 * activates the LocationSource, pausing/destroying the MapView deactivates it, and in LOCATION_TYPE_LOCATE the
 * first fix moves the camera there. OnMapLoadedListener fires once the MapView is created and attached.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Circle> circles = new CopyOnWriteArrayList<Circle>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<Polygon>();
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean sourceActive;
    private boolean located;
    private Location myLocation;
    private boolean loaded;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!sourceActive || location == null) {
                return;
            }
            myLocation = location;
            if (!located && myLocationType == LOCATION_TYPE_LOCATE) {
                target = new LatLng(location.getLatitude(), location.getLongitude());
            }
            located = true;
        }
    };

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        // Without bounds, only zoomBy is applied and the target stays where it is; SDK updates
        // such as newLatLng or zoomTo also set a target or an absolute zoom.
        if (update.bounds == null) {
            zoom = clampZoom(zoom + update.zoomBy);
            return;
        }
        LatLngBounds b = update.bounds;
        target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
        // web-mercator world at zoom 0 is 256 px wide; zoom so the span fits the view
        double dx = worldX(b.northeast.longitude) - worldX(b.southwest.longitude);
        double dy = worldY(b.southwest.latitude) - worldY(b.northeast.latitude);
        int w = view.getWidth() - 2 * update.padding;
        int h = view.getHeight() - 2 * update.padding;
        if (w > 0 && h > 0) {
            double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
            zoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
        }
    }

    /** Same as moveCamera: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        // Tilt and bearing are always 0 here, as nothing in this class can change them; the SDK
        // reports the camera's actual tilt and bearing.
        return new CameraPosition(target, zoom, 0, 0);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        deactivateSource();
        locationSource = source;
        if (myLocationEnabled) {
            activateSource();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // The style is only stored and nothing in this class reads it, so the layer follows
        // setMyLocationType alone; in the SDK, the style's own location type and look take effect.
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** The last position the LocationSource reported, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    /** Stand-in (tests): the markers on the map, live; Marker.remove takes a marker out. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** Stand-in (tests): the circles on the map. */
    public List<Circle> getCircles() {
        return circles;
    }

    /** Stand-in (tests): the polygons on the map. */
    public List<Polygon> getPolygons() {
        return polygons;
    }

    /** Stand-in: the adapter Marker.showInfoWindow asks. */
    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Stand-in (tests): a tap on the map at latLng: the marker there (within ~30 m) gets the click, else the map. */
    public void performClick(LatLng latLng) {
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            if (p != null && Math.abs(p.latitude - latLng.latitude) < 0.0003 && Math.abs(p.longitude - latLng.longitude) < 0.0003) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    void mapLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    void resume() {
        if (myLocationEnabled) {
            activateSource();
        }
    }

    void pause() {
        deactivateSource();
    }

    void restoreCamera(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    private void activateSource() {
        if (!sourceActive && locationSource != null) {
            sourceActive = true;
            locationSource.activate(locationListener);
        }
    }

    private void deactivateSource() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    private static double worldY(double latitude) {
        double phi = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * 256;
    }
}
