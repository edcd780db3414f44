// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the chart's view port and
// zoom state. The code sets it through R8 names: a = touch matrix, b = content rect, e/g = scale
// values, h = maximum x scale, n = matrix value buffer, d(..) = limit and apply, e(..) = refresh,
// f(..) = minimum x scale.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    public final Matrix a = new Matrix();
    public final RectF b = new RectF();
    public float e = 1f;
    public float g = 1f;
    public float h = Float.MAX_VALUE;
    public final float[] n = new float[9];
    private float minScaleX = 1f;

    /** Minimum x scale (R8 name). */
    public void f(float minScaleX) {
        this.minScaleX = Math.max(1f, minScaleX);
    }

    /** Keeps the matrix scale inside [minimum, h] and stores it as the touch matrix (R8 name). */
    public void d(RectF content, Matrix matrix) {
        matrix.getValues(n);
        float scaleX = Math.min(Math.max(minScaleX, n[Matrix.MSCALE_X]), h);
        n[Matrix.MSCALE_X] = scaleX;
        matrix.setValues(n);
        if (matrix != a) a.set(matrix);
        e = scaleX;
    }

    /** Applies a new touch matrix and redraws the chart (R8 name of refresh). */
    public Matrix e(Matrix newMatrix, View chart, boolean invalidate) {
        a.set(newMatrix);
        d(b, a);
        if (invalidate) chart.invalidate();
        newMatrix.set(a);
        return newMatrix;
    }

    public Matrix getMatrixTouch() {
        return a;
    }

    public RectF getContentRect() {
        return b;
    }
}
