// Stand-in for androidx.compose.foundation.layout.WindowInsetsHolder (R8-renamed): the window insets of the
// current view; e is navigationBars.
package h0;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;

public final class b_2 {
    /** WindowInsets.navigationBars. */
    public final WindowInsets e;

    private b_2(WindowInsets navigationBars) {
        this.e = navigationBars;
    }

    /** The insets for the composition [composer] belongs to. */
    public static b_2 e(Object composer) {
        return new b_2(WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, j1.ComposersKt.composerOf(composer), 0));
    }
}
