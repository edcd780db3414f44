// Stand-in helper for androidx.compose.runtime: reaches runtime functions that are public on the JVM but internal
// to Kotlin callers (updateChangedFlags).
package j1;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RuntimeAccess {
    private RuntimeAccess() {
    }

    /** The changed flags a restart passes on (runtime's updateChangedFlags). */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
