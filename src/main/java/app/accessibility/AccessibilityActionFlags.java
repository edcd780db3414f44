/*
 * Singleton that exposes one int, read again on each call from d_2.B().
 */
package app.accessibility;

import androidx.core.view.accessibility.d_2;

public final class AccessibilityActionFlags {
    public static final AccessibilityActionFlags INSTANCE = new AccessibilityActionFlags();

    public final int getActionFlags() {
        return d_2.B();
    }
}
