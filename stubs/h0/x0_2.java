// Stand-in for androidx.compose.foundation.layout.RowScopeInstance (R8-renamed): weight on a plain Modifier.
package h0;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class x0_2 {
    /** The row scope. */
    public static final x0_2 a = new x0_2();

    private x0_2() {
    }

    /** Modifier.weight(weight, fill) inside a Row. */
    public Modifier a(float weight, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }
}
