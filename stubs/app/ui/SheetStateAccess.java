// Stand-in access to androidx.compose.material3.SheetState's skipPartiallyExpanded flag (internal in the served
// material3, so Kotlin callers outside the library cannot read it; its JVM getter is public).
package app.ui;

import androidx.compose.material3.SheetState;

public final class SheetStateAccess {
    private SheetStateAccess() {
    }

    /** Whether the sheet skips its partially expanded state. */
    public static boolean skipPartiallyExpanded(SheetState state) {
        return state.getSkipPartiallyExpanded$material3_release();
    }
}
