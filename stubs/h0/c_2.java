// Stand-in for androidx.compose.foundation.layout (R8-renamed merged class): Spacer and window-insets padding.
package h0;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.Modifier;

public final class c_2 {
    private c_2() {
    }

    /** Spacer(modifier). */
    public static void b(Object composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, j1.ComposersKt.composerOf(composer), 0);
    }

    /** navigationBarsPadding(). */
    public static Modifier d(Modifier modifier) {
        return WindowInsetsPadding_androidKt.navigationBarsPadding(modifier);
    }

    /** windowInsetsPadding(insets). */
    public static Modifier g(Modifier modifier, WindowInsets insets) {
        return WindowInsetsPaddingKt.windowInsetsPadding(modifier, insets);
    }
}
