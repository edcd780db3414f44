// Stand-in for androidx.compose.ui.Modifier (the empty Modifier) under this name (written once as modifier.EmptyModifier).
package ui;

import androidx.compose.ui.Modifier;

public final class ModifierRoot {
    private ModifierRoot() {
    }

    public static final Modifier INSTANCE = modifier.EmptyModifier.INSTANCE;
}
