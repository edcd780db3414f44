// Stand-in access to androidx.compose.material3.SheetState's skipPartiallyExpanded flag (internal in the served
// material3, so Kotlin callers outside the library cannot read it; its JVM getter is public) and its motion specs
// (internal setters, set by ModalBottomSheet from the theme's motion scheme).
package app.ui;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material3.SheetState;

public final class SheetStateAccess {
    private SheetStateAccess() {
    }

    /** Whether the sheet skips its partially expanded state. */
    public static boolean skipPartiallyExpanded(SheetState state) {
        return state.getSkipPartiallyExpanded$material3();
    }

    /** The show, hide and drag-settle specs, as ModalBottomSheet sets them after each composition. */
    public static void setMotionSpecs(SheetState state, FiniteAnimationSpec<Float> show, FiniteAnimationSpec<Float> hide,
            FiniteAnimationSpec<Float> drag) {
        state.setShowMotionSpec$material3(show);
        state.setHideMotionSpec$material3(hide);
        state.setAnchoredDraggableMotionSpec$material3(drag);
    }
}
