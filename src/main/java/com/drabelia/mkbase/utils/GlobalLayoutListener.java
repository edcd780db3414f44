/*
 * Reacts to global layout passes, with the index fixed at construction deciding how target is cast
 * and handled. Index 0 expects a KeyboardLayoutState and resizes its view whenever the window's
 * visible height changes, keeping its memory between passes in that state object. Index 1 and any
 * other index cast target to two popup types and, when their checks pass, either dismiss the popup
 * or call m() on it.
 */
package com.drabelia.mkbase.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.q2_2;

import java.util.ArrayList;

import o.d_2;
import o.e0_2;
import o.e_2;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int index;
    public final Object target;

    // 构造方法，初始化成员变量
    public GlobalLayoutListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (index) {
            case 0:
                // 键盘布局监听
                KeyboardLayoutState state = (KeyboardLayoutState) target;
                // The state's view must be a View and its layoutParams a FrameLayout.LayoutParams,
                // otherwise these casts throw ClassCastException.
                View rootView = (View) state.view;

                // 保存原始高度（第一次布局时）
                if (state.measured) {
                    // While measured is true the current height is taken as the value restored
                    // when the keyboard hides; clearing the flag stops later, resized heights from
                    // overwriting it.
                    state.originalHeight = rootView.getHeight();
                    state.measured = false;
                }

                // 获取布局参数
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) state.layoutParams;

                // 计算可见区域
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // Height of the window area still visible, which shrinks when a keyboard covers
                // part of the window.
                int visibleHeight = rect.bottom - rect.top;

                // 键盘状态变化时处理
                if (visibleHeight != state.lastVisibleHeight) {
                    // Example: root 2000 px and visible 1200 give a difference of 800, above 2000
                    // / 4 = 500, so height becomes 1200, the visible height; visible 1800 gives
                    // 200, so originalHeight is restored.
                    int screenHeight = rootView.getRootView().getHeight();
                    int heightDiff = screenHeight - visibleHeight;

                    // 键盘显示状态
                    if (heightDiff > screenHeight / 4) {
                        // 键盘显示时调整高度
                        params.height = screenHeight - heightDiff;
                    } else {
                        // 键盘隐藏时恢复原始高度
                        params.height = state.originalHeight;
                    }

                    // Needed so the changed params.height is applied in a new layout pass.
                    rootView.requestLayout();
                    // Stored so later passes with the same visible height skip the work, including
                    // the pass this requestLayout triggers.
                    state.lastVisibleHeight = visibleHeight;
                }
                break;

            case 1:
                // 弹出菜单位置调整
                e_2 menuPopup = (e_2) target;
                ArrayList<d_2> items = menuPopup.i;

                // Acts only when a() is true, the item list is non-empty and the first item's a.z
                // is false; the anchor check then picks dismissing or calling m() on every item.
                if (menuPopup.a() && items.size() > 0 && !items.get(0).a.z) {
                    View anchor = menuPopup.p;
                    if (anchor == null || !anchor.isShown()) {
                        menuPopup.dismiss();
                    } else {
                        for (d_2 item : items) {
                            item.a.m();
                        }
                    }
                }
                break;

            default:
                // 菜单弹窗位置调整
                e0_2 contextMenu = (e0_2) target;
                q2_2 listPopup = contextMenu.i;

                // Same pattern with the branches in the other order: a shown view n leads to m()
                // on the list popup i, while a null or hidden n dismisses.
                if (contextMenu.a() && !listPopup.z) {
                    View button = contextMenu.n;
                    if (button != null && button.isShown()) {
                        listPopup.m();
                    } else {
                        contextMenu.dismiss();
                    }
                }
                break;
        }
    }
}
