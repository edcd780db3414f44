package app.solrador;

import app.ui.ScrollBehavior;
import r1.b_2;

/**
 * Holds one shared theme instance, created once when the class is loaded.
 */
public abstract class ThemeProvider {
   public static final b_2 theme = new b_2(new ScrollBehavior(22), false, 68646372);
}
