// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a labelled list of bars with
// their colours, value text colour and value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    protected final List<BarEntry> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = 0xFF000000;
    private ValueFormatter mValueFormatter;
    private boolean mVisible = true;

    public BarDataSet(List<? extends BarEntry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<>() : new ArrayList<>(yVals);
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    public List<BarEntry> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getColor(int index) {
        return mColors.isEmpty() ? 0xFF8CEAFF : mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public float getYMax() {
        float max = 0f;
        for (BarEntry e : mEntries) max = Math.max(max, e.getY());
        return max;
    }
}
