// Stand-in for Huawei HMS Map Kit (not served): a marker on the stand-in map. It keeps what is set
// on it; remove() takes it off the map's list. Animations only report their start (and, for finite
// ones, their end after the set duration); nothing is drawn.
package com.huawei.hms.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.maps.model.animation.Animation;
import com.huawei.hms.maps.model.animation.AnimationSet;

import java.util.Collection;

public final class Marker {
    private final String id;
    private final Collection<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private float rotation;
    private float alpha;
    private boolean draggable;
    private boolean visible;
    private boolean flat;
    private boolean infoWindowShown;
    private Object tag;
    private Animation animation;
    private boolean removed;

    public Marker(String id, MarkerOptions options, Collection<Marker> owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.zIndex = options.getZIndex();
        this.rotation = options.getRotation();
        this.alpha = options.getAlpha();
        this.draggable = options.isDraggable();
        this.visible = options.isVisible();
        this.flat = options.isFlat();
    }

    public String getId() { return id; }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        if (owner != null) {
            synchronized (owner) {
                owner.remove(this);
            }
        }
    }

    public boolean isRemoved() { return removed; }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isFlat() { return flat; }
    public void setFlat(boolean flat) { this.flat = flat; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }

    public void setMarkerAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() {
        if (!removed) infoWindowShown = true;
    }

    public void hideInfoWindow() { infoWindowShown = false; }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    public Animation getAnimation() { return animation; }

    /** Reports the start of the set animation; a finite one reports its end after its duration. */
    public boolean startAnimation() {
        if (animation == null || removed) return false;
        notifyStart(animation);
        final Animation started = animation;
        long total = totalDuration(started);
        if (total >= 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> notifyEnd(started), total);
        }
        return true;
    }

    public void clearAnimation() {
        if (animation != null) notifyEnd(animation);
        animation = null;
    }

    private static void notifyStart(Animation a) {
        if (a.getAnimationListener() != null) a.getAnimationListener().onAnimationStart();
        if (a instanceof AnimationSet) {
            for (Animation child : ((AnimationSet) a).getAnimations()) notifyStart(child);
        }
    }

    private static void notifyEnd(Animation a) {
        if (a instanceof AnimationSet) {
            for (Animation child : ((AnimationSet) a).getAnimations()) notifyEnd(child);
        }
        if (a.getAnimationListener() != null) a.getAnimationListener().onAnimationEnd();
    }

    /** Total running time in ms, or -1 when it repeats without end. */
    private static long totalDuration(Animation a) {
        if (a instanceof AnimationSet) {
            long max = 0;
            for (Animation child : ((AnimationSet) a).getAnimations()) {
                long d = totalDuration(child);
                if (d < 0) return -1;
                max = Math.max(max, d);
            }
            return max;
        }
        if (a.getRepeatCount() < 0) return -1;
        return a.getDuration() * (a.getRepeatCount() + 1L);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
