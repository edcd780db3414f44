package app.increment;

import app.ui.common.ComposeContentRenderer;
import composition.ButtonStyle;

public abstract class ButtonStyles {
    /**
     * Both styles pass false and differ only in renderer mode and the integer argument.
     */
    public static final ButtonStyle primaryButtonStyle = new ButtonStyle(new ComposeContentRenderer(5), false, 1928628656);
    public static final ButtonStyle secondaryButtonStyle = new ButtonStyle(new ComposeContentRenderer(6), false, 1139820978);
}
