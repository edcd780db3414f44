// Stand-in for XPopup (com.lxj.xpopup.widget, not served): the image viewer container that drags the
// photo down to dismiss. Fields under their R8 names: b = drag helper, c = dragged content view,
// d = distance under which it springs back, e = maximum drag offset.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

public class PhotoViewContainer extends FrameLayout {
    public DragSlider b;
    public View c;
    public int d;
    public int e;

    public PhotoViewContainer(Context context) {
        this(context, null);
    }

    public PhotoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        d = (int) (80 * density);
        b = new DragSlider(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == c;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) c = getChildAt(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        e = h / 3;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (b.g(false)) postInvalidateOnAnimation();
    }
}
