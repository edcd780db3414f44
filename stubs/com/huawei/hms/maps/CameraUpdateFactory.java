// Stand-in for Huawei HMS Map Kit (not served): builds camera changes. Bounds are fitted with the
// Web Mercator scale (256 px tiles) against the map view's size.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(position.target,
                clampZoom(position.zoom), position.tilt, position.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, w, h) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, w, h) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, w, h) ->
                new CameraPosition(current.target, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((current, w, h) ->
                new CameraPosition(current.target, clampZoom(current.zoom + amount), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingPx) {
        return new CameraUpdate((current, w, h) ->
                fit(bounds, w, h, paddingPx, current));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int widthPx,
                                               final int heightPx, final int paddingPx) {
        return new CameraUpdate((current, w, h) ->
                fit(bounds, widthPx, heightPx, paddingPx, current));
    }

    private static double mercatorY(double latDeg) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latDeg)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    static CameraPosition fit(LatLngBounds bounds, int w, int h, int padding, CameraPosition current) {
        LatLng center = bounds.getCenter();
        int usableW = w - 2 * padding;
        int usableH = h - 2 * padding;
        if (usableW <= 0 || usableH <= 0) {
            // the view is not laid out: centre only
            return new CameraPosition(center, current.zoom, 0f, 0f);
        }
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360.0;
        double lngFraction = lngSpan / 360.0;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoomW = lngFraction > 0 ? Math.log(usableW / 256.0 / lngFraction) / Math.log(2) : MAX_ZOOM;
        double zoomH = latFraction > 0 ? Math.log(usableH / 256.0 / latFraction) / Math.log(2) : MAX_ZOOM;
        return new CameraPosition(center, clampZoom((float) Math.min(zoomW, zoomH)), 0f, 0f);
    }
}
