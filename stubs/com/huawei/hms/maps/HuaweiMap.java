// Stand-in for Huawei HMS Map Kit (not served): the map object of a stand-in map view. No tiles are
// fetched or drawn; it keeps the camera, map type, UI switches and the markers, polylines and
// circles added to it (getters return what was set). Camera moves apply at once and animated ones
// report onFinish. A tap on the view is turned into a map click at the Web Mercator position under
// the finger.
package com.huawei.hms.maps;

import android.view.View;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class HuaweiMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition cameraPosition =
            new CameraPosition(new LatLng(39.90960456049752, 116.3972282409668), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;

    HuaweiMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public int getMapType() { return mapType; }

    public void setMapType(int mapType) { this.mapType = mapType; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public float getMaxZoomLevel() { return CameraUpdateFactory.MAX_ZOOM; }

    public float getMinZoomLevel() { return CameraUpdateFactory.MIN_ZOOM; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + NEXT_ID.incrementAndGet(), options, markers);
        synchronized (markers) {
            markers.add(marker);
        }
        invalidateView();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("p" + NEXT_ID.incrementAndGet(), options, polylines);
        synchronized (polylines) {
            polylines.add(polyline);
        }
        invalidateView();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("c" + NEXT_ID.incrementAndGet(), options, circles);
        synchronized (circles) {
            circles.add(circle);
        }
        invalidateView();
        return circle;
    }

    /** The markers now on the map (a copy). */
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    public List<Polyline> getPolylines() {
        synchronized (polylines) {
            return new ArrayList<>(polylines);
        }
    }

    public List<Circle> getCircles() {
        synchronized (circles) {
            return new ArrayList<>(circles);
        }
    }

    public void clear() {
        for (Marker m : getMarkers()) m.remove();
        for (Polyline p : getPolylines()) p.remove();
        for (Circle c : getCircles()) c.remove();
        invalidateView();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, view == null ? 0 : view.getWidth(),
                view == null ? 0 : view.getHeight());
        if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        invalidateView();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public void stopAnimation() {
    }

    public void setOnMapClickListener(OnMapClickListener listener) { onMapClickListener = listener; }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) { onMapLongClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClickListener = listener; }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { onCameraMoveListener = listener; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { onCameraIdleListener = listener; }

    /** The map position under a point of the view, by the Web Mercator scale at the current zoom. */
    public LatLng fromScreenLocation(float x, float y) {
        int w = view == null ? 0 : view.getWidth();
        int h = view == null ? 0 : view.getHeight();
        double worldPx = 256.0 * Math.pow(2.0, cameraPosition.zoom);
        double lng = cameraPosition.target.longitude + (x - w / 2.0) / worldPx * 360.0;
        double lat0 = Math.toRadians(cameraPosition.target.latitude);
        double merc = Math.log(Math.tan(Math.PI / 4 + lat0 / 2)) - (y - h / 2.0) / worldPx * 2 * Math.PI;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(merc)) - Math.PI / 2);
        return new LatLng(lat, lng);
    }

    /** Hands a map click to the click listener, as a tap on the map does. */
    public void performMapClick(LatLng latLng) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(latLng);
    }

    public void performMapLongClick(LatLng latLng) {
        if (onMapLongClickListener != null) onMapLongClickListener.onMapLongClick(latLng);
    }

    /** Hands a marker click to the marker listener; true when it was consumed. */
    public boolean performMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return true;
        marker.showInfoWindow();
        return false;
    }

    private void invalidateView() {
        if (view != null) view.postInvalidate();
    }
}
