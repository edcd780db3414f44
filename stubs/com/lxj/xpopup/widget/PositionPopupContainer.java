// Stand-in for XPopup (com.lxj.xpopup.widget, not served): the container of a positioned popup that
// can be dragged away. Fields under their R8 names: b = drag helper, d = fraction of the size
// that dismisses, e = drag orientation (0 none, 1 horizontal, 2 vertical, 3 both).
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

public class PositionPopupContainer extends FrameLayout {
    public DragSlider b;
    public float d = 0.2f;
    public int e;

    public PositionPopupContainer(Context context) {
        this(context, null);
    }

    public PositionPopupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new DragSlider(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return e != 0;
            }
        });
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (b.g(false)) postInvalidateOnAnimation();
    }
}
