// Stand-in for androidx.compose.foundation.layout.ColumnScopeInstance (R8-renamed): weight(1f) on a modifier.
package h0;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Modifier;

public final class u_2 {
    private u_2() {
    }

    /** modifier.weight(1f) inside a Column. */
    public static Modifier a(Modifier modifier) {
        return ColumnScopeInstance.INSTANCE.weight(modifier, 1f, true);
    }
}
