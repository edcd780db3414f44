/*
 * Singleton that exposes one int, read again on each call from d_2.D().
 */
package app.accessibility;

import androidx.core.view.accessibility.d_2;

public final class AccessibilityNodeFlags {
    public static final AccessibilityNodeFlags INSTANCE = new AccessibilityNodeFlags();

    public final int getNodeFlags() {
        return d_2.D();
    }
}
