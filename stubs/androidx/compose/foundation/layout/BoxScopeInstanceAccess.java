// Stand-in helper for androidx.compose.foundation.layout: the BoxScope instance (internal to Kotlin callers).
package androidx.compose.foundation.layout;

public final class BoxScopeInstanceAccess {
    private BoxScopeInstanceAccess() {
    }

    public static final BoxScope scope = BoxScopeInstance.INSTANCE;
}
