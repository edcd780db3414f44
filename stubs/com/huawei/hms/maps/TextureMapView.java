// Stand-in for Huawei HMS Map Kit (not served): a plain view that hosts a stand-in HuaweiMap. It
// draws a flat background with the markers, lines and circles as simple shapes around the camera
// target (no tiles), keeps its lifecycle state, and turns a tap into a map click.
package com.huawei.hms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.Polyline;

import java.util.List;

public class TextureMapView extends FrameLayout {
    private static final String STATE_LAT = "hms_map_camera_lat";
    private static final String STATE_LNG = "hms_map_camera_lng";
    private static final String STATE_ZOOM = "hms_map_camera_zoom";
    private static final String STATE_TYPE = "hms_map_type";

    private final HuaweiMap map = new HuaweiMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String lifecycleState = "new";
    private float downX;
    private float downY;

    public TextureMapView(Context context) {
        super(context);
        init();
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setClickable(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        lifecycleState = "created";
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LAT)) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                    savedInstanceState.getFloat(STATE_ZOOM), 0f, 0f)));
            map.setMapType(savedInstanceState.getInt(STATE_TYPE, HuaweiMap.MAP_TYPE_NORMAL));
        }
    }

    /** Hands the map to the callback on the main thread, as the real view does once it is ready. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onStart() { lifecycleState = "started"; }
    public void onResume() { lifecycleState = "resumed"; }
    public void onPause() { lifecycleState = "paused"; }
    public void onStop() { lifecycleState = "stopped"; }
    public void onDestroy() { lifecycleState = "destroyed"; }
    public void onLowMemory() { }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        CameraPosition cp = map.getCameraPosition();
        outState.putDouble(STATE_LAT, cp.target.latitude);
        outState.putDouble(STATE_LNG, cp.target.longitude);
        outState.putFloat(STATE_ZOOM, cp.zoom);
        outState.putInt(STATE_TYPE, map.getMapType());
    }

    /** "new", "created", "started", "resumed", "paused", "stopped" or "destroyed". */
    public String getLifecycleState() { return lifecycleState; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.performMapClick(map.fromScreenLocation(event.getX(), event.getY()));
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float[] toScreen(LatLng p) {
        CameraPosition cp = map.getCameraPosition();
        double worldPx = 256.0 * Math.pow(2.0, cp.zoom);
        double dx = (p.longitude - cp.target.longitude) / 360.0 * worldPx;
        double y0 = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(cp.target.latitude) / 2));
        double y1 = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.latitude) / 2));
        double dy = -(y1 - y0) / (2 * Math.PI) * worldPx;
        return new float[]{(float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == HuaweiMap.MAP_TYPE_TERRAIN ? Color.rgb(222, 230, 214) : Color.rgb(238, 238, 232));
        double metresPerPx = 156543.03392 * Math.cos(Math.toRadians(map.getCameraPosition().target.latitude))
                / Math.pow(2.0, map.getCameraPosition().zoom);
        for (Circle c : map.getCircles()) {
            if (!c.isVisible() || c.getCenter() == null) continue;
            float[] s = toScreen(c.getCenter());
            float r = (float) (c.getRadius() / metresPerPx);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(s[0], s[1], r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(c.getStrokeWidth());
            paint.setColor(c.getStrokeColor());
            canvas.drawCircle(s[0], s[1], r, paint);
        }
        for (Polyline line : map.getPolylines()) {
            if (!line.isVisible()) continue;
            List<LatLng> pts = line.getPoints();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            for (int i = 1; i < pts.size(); i++) {
                float[] a = toScreen(pts.get(i - 1));
                float[] b = toScreen(pts.get(i));
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : map.getMarkers()) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            float[] s = toScreen(m.getPosition());
            if (m.getIcon() != null && m.getIcon().getBitmap() != null) {
                canvas.drawBitmap(m.getIcon().getBitmap(),
                        s[0] - m.getIcon().getBitmap().getWidth() * m.getAnchorU(),
                        s[1] - m.getIcon().getBitmap().getHeight() * m.getAnchorV(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(s[0], s[1], 12f, paint);
            }
        }
    }
}
