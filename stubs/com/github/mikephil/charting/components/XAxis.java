// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the x axis (D = position
// under its R8 name).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    /** Position (R8 name), an XAxisPosition ordinal. */
    public int D = XAxisPosition.TOP.ordinal();

    public void setPosition(XAxisPosition position) {
        D = position.ordinal();
    }

    public XAxisPosition getPosition() {
        XAxisPosition[] values = XAxisPosition.values();
        return D >= 0 && D < values.length ? values[D] : XAxisPosition.BOTTOM;
    }
}
