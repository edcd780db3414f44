/*
 * Holds a single shared theme value, created once when the class loads.
 */
package app.solrador;

import app.ui.SwitchingFunction2;
import r1.b_2;

public abstract class ThemeProvider {
   public static final b_2 theme = new b_2(new SwitchingFunction2(22), false, 68646372);
}
