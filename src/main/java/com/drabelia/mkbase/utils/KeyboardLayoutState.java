/*
 * Mutable fields that GlobalLayoutListener's index-0 case reads and updates on each layout pass.
 */
package com.drabelia.mkbase.utils;

public final class KeyboardLayoutState {
    // 键盘状态相关变量
    public Object view;
    public Object layoutParams;
    public boolean measured;
    public int originalHeight;
    public int lastVisibleHeight;
}
