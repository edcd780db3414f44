// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a View that holds the bar
// data, axes, legend, description and marker, and draws the bars with their x labels simply.
// Members the code reaches under R8 names: s = view port handler, m0 = a work matrix, z = the
// highlight list, a() = recompute and redraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** View port handler (R8 name). */
    public final ViewPortHandler s = mViewPortHandler;
    /** Work matrix (R8 name). */
    public final Matrix m0 = new Matrix();
    /** Highlighted values (R8 name). */
    public Highlight[] z;

    private BarData mData;
    private IMarker mMarker;
    private Highlight mLastHighlighted;
    private int mBorderColor = 0xFF000000;
    private boolean mFitBars;
    private boolean mPinchZoom;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private boolean mHighlightPerDrag = true;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        z = null;
        invalidate();
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setLastHighlighted(Highlight[] highs) {
        mLastHighlighted = highs == null || highs.length == 0 ? null : highs[0];
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    /** Recomputes the chart and redraws it (R8 name of notifyDataSetChanged). */
    public void a() {
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float textSize = mXAxis.getTextSize() * density;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mXAxis.getTextColor());
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        if (right <= left || bottom <= top) return;

        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
            }
        }
        float yMax = mAxisLeft.hasCustomMaximum() ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        float yMin = mAxisLeft.hasCustomMinimum() ? mAxisLeft.getAxisMinimum() : 0f;
        if (yMax <= yMin) yMax = yMin + 1f;
        float half = mData.getBarWidth() / 2f;
        float spanX = (maxX + half) - (minX - half);
        if (spanX <= 0) spanX = 1f;
        float unit = (right - left) / spanX;

        ValueFormatter xf = mXAxis.getValueFormatter();
        for (BarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) continue;
            int i = 0;
            for (BarEntry e : set.getEntries()) {
                float cx = left + (e.getX() - (minX - half)) * unit;
                float h = (Math.min(e.getY(), yMax) - yMin) / (yMax - yMin) * (bottom - top);
                mBarPaint.setColor(set.getColor(i++));
                canvas.drawRect(cx - half * unit, bottom - Math.max(0f, h), cx + half * unit, bottom, mBarPaint);
                if (mXAxis.isEnabled()) {
                    String label = xf != null ? xf.getAxisLabel(e.getX(), mXAxis) : String.valueOf((int) e.getX());
                    if (label != null && !label.isEmpty()) {
                        canvas.drawText(label, cx, bottom + textSize * 1.2f, mTextPaint);
                    }
                }
            }
        }
        mBarPaint.setColor(mBorderColor);
        canvas.drawLine(left, bottom, right, bottom, mBarPaint);
    }
}
