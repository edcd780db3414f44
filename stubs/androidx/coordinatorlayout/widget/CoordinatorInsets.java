// Stand-in for CoordinatorLayout's R8-renamed private inset fields (o = mLastInsets,
// p = mDrawStatusBarBackground), which its window-insets callback stores. The served layout keeps
// them private, so each goes to the real field by reflection.
package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Field;

public final class CoordinatorInsets {
    private CoordinatorInsets() {
    }

    private static Field field(String name) {
        try {
            Field field = CoordinatorLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The insets the layout last stored (its public getter). */
    public static WindowInsetsCompat lastInsets(CoordinatorLayout layout) {
        return layout.getLastWindowInsets();
    }

    public static void setLastInsets(CoordinatorLayout layout, WindowInsetsCompat insets) {
        try {
            field("mLastInsets").set(layout, insets);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setDrawStatusBarBackground(CoordinatorLayout layout, boolean draw) {
        try {
            field("mDrawStatusBarBackground").setBoolean(layout, draw);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
