// Stand-in for Huawei HMS Map Kit (not served): a marker fade from one alpha to another.
package com.huawei.hms.maps.model.animation;

public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() { return fromAlpha; }
    public float getToAlpha() { return toAlpha; }
}
