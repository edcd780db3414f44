// Stand-in for androidx.compose.ui.Modifier (R8-renamed): the empty Modifier.
package v1;

import androidx.compose.ui.Modifier;

public final class o_2 {
    private o_2() {
    }

    /** Modifier (the companion, the empty modifier). */
    public static final Modifier.Companion a = Modifier.Companion;
}
