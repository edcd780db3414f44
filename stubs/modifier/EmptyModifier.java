// Stand-in for androidx.compose.ui.Modifier (the empty Modifier) under this name.
package modifier;

import androidx.compose.ui.Modifier;

public final class EmptyModifier {
    private EmptyModifier() {
    }

    public static final Modifier INSTANCE = Modifier.Companion;
}
