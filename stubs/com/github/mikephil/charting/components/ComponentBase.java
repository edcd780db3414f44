// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the common part of
// axes, legend and description (a = enabled, e = text colour, under their R8 field names).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    /** Enabled flag (R8 name). */
    public boolean a = true;
    /** Text colour (R8 name). */
    public int e = 0xFF000000;
    protected float mTextSize = 10f;

    public boolean isEnabled() {
        return a;
    }

    public void setEnabled(boolean enabled) {
        a = enabled;
    }

    public int getTextColor() {
        return e;
    }

    public void setTextColor(int color) {
        e = color;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }
}
