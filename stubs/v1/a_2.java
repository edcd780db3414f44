// Stand-in for androidx.compose.ui.ComposedModifierKt (R8-renamed): materializeModifier.
package v1;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class a_2 {
    private a_2() {
    }

    public static Modifier c(Object composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(j1.ComposersKt.composerOf(composer), modifier);
    }
}
