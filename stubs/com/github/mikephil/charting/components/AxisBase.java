// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): an axis: range, label count,
// granularity (o/p under their R8 names), grid lines and the label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /** Granularity (R8 name). */
    public float o = 1f;
    /** Granularity enabled (R8 name). */
    public boolean p;
    protected boolean mDrawGridLines = true;
    protected int mLabelCount = 6;
    protected boolean mCustomAxisMax;
    protected boolean mCustomAxisMin;
    protected float mAxisMaximum;
    protected float mAxisMinimum;
    protected ValueFormatter mAxisValueFormatter;

    public float getGranularity() {
        return o;
    }

    public void setGranularity(float granularity) {
        o = granularity;
        p = true;
    }

    public boolean isGranularityEnabled() {
        return p;
    }

    public void setGranularityEnabled(boolean enabled) {
        p = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    /** Fixed axis maximum (R8 name of setAxisMaximum). */
    public void d(float max) {
        setAxisMaximum(max);
    }

    /** Axis starts at zero (R8 name). */
    public void e() {
        setAxisMinimum(0f);
    }

    public boolean hasCustomMaximum() {
        return mCustomAxisMax;
    }

    public boolean hasCustomMinimum() {
        return mCustomAxisMin;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public ValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }
}
