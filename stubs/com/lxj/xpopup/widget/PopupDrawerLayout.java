// Stand-in for XPopup (com.lxj.xpopup.widget, not served): the drawer container. Fields under their
// R8 names: b = drag helper, c = background view, d = drawer view, e = side, f = dragging,
// m/n/o = drawer-dismiss flags; a(..) clamps the drawer's left edge to its side.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

public class PopupDrawerLayout extends FrameLayout {
    public DragSlider b;
    public View c;
    public View d;
    public wg.a_2 e = wg.a_2.Left;
    public boolean f;
    public boolean m = true;
    public boolean n;
    public boolean o = true;
    private boolean opened;

    public PopupDrawerLayout(Context context) {
        this(context, null);
    }

    public PopupDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new DragSlider(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == d;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) c = getChildAt(0);
        if (getChildCount() > 1) d = getChildAt(1);
    }

    /** Keeps the drawer's left edge inside the range allowed for its side. */
    public static int a(PopupDrawerLayout layout, int left) {
        int width = layout.d == null ? 0 : layout.d.getMeasuredWidth();
        if (layout.e == wg.a_2.Left) {
            return Math.max(-width, Math.min(0, left));
        }
        int parentWidth = layout.getMeasuredWidth();
        return Math.max(parentWidth - width, Math.min(parentWidth, left));
    }

    public void open() {
        opened = true;
        if (d != null) {
            int left = e == wg.a_2.Left ? 0 : getMeasuredWidth() - d.getMeasuredWidth();
            b.t(d, left, d.getTop());
        }
    }

    public void close() {
        opened = false;
        if (d != null) {
            int left = e == wg.a_2.Left ? -d.getMeasuredWidth() : getMeasuredWidth();
            b.t(d, left, d.getTop());
        }
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (b.g(true)) postInvalidateOnAnimation();
    }
}
