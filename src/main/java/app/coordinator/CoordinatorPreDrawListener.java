/*
 * Before each draw, asks the CoordinatorLayout through CoordinatorAccess to process child view
 * changes with type 0.
 */
package app.coordinator;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorAccess;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 绘制前通知 CoordinatorLayout 处理子视图变化。
 */
public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CoordinatorLayout layout;

    public CoordinatorPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.layout = coordinatorLayout;
    }

    @Override
    public final boolean onPreDraw() {
        CoordinatorAccess.childViewsChanged(this.layout, 0);
        return true;
    }
}
