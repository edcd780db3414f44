// Stand-in helper for androidx.coordinatorlayout (served): reaches CoordinatorLayout's package-private members
// (onChildViewsChanged, mOnHierarchyChangeListener) that the decompiled listeners call under their renamed names.
package androidx.coordinatorlayout.widget;

import android.view.ViewGroup;

public final class CoordinatorAccess {
    private CoordinatorAccess() {
    }

    /** CoordinatorLayout.onChildViewsChanged(type): re-runs the dependent-view pass (0 pre-draw, 2 view removed). */
    public static void childViewsChanged(CoordinatorLayout layout, int type) {
        layout.onChildViewsChanged(type);
    }

    /** The hierarchy listener the app set on the layout (mOnHierarchyChangeListener). */
    public static ViewGroup.OnHierarchyChangeListener hierarchyListener(CoordinatorLayout layout) {
        return layout.mOnHierarchyChangeListener;
    }
}
