// Stand-in for XPopup (com.lxj.xpopup.widget, not served): the drag helper the popup containers keep
// in their R8-named field b; t(..) slides a child to a position, g(..) continues the slide.
package com.lxj.xpopup.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

public class DragSlider {
    public final ViewDragHelper helper;
    private final ViewGroup parent;

    public DragSlider(ViewGroup parent, ViewDragHelper.Callback callback) {
        this.parent = parent;
        this.helper = ViewDragHelper.create(parent, callback);
    }

    /** Smoothly slides child to (left, top); R8 name of smoothSlideViewTo. */
    public boolean t(View child, int left, int top) {
        boolean moving = helper.smoothSlideViewTo(child, left, top);
        if (moving) parent.postInvalidateOnAnimation();
        return moving;
    }

    /** Continues a running slide; R8 name of continueSettling. */
    public boolean g(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }
}
