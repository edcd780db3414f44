/*
 * Holds two shared style constants, each built from a ComposeContentRenderer of mode 5 or 6,
 * false, and a fixed integer.
 */
package app.increment;

import app.ui.common.ComposeContentRenderer;
import r1.b_2;

public abstract class ButtonStyles {
    public static final b_2 primaryButtonStyle = new b_2(new ComposeContentRenderer(5), false, 1928628656);
    public static final b_2 secondaryButtonStyle = new b_2(new ComposeContentRenderer(6), false, 1139820978);
}
