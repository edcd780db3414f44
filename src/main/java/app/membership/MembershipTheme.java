/*
 * Holds one static composable lambda built at class load from a SwitchingFunction2 of variant 5.
 */
package app.membership;

import app.ui.SwitchingFunction2;

public abstract class MembershipTheme {
    public static final r1.b_2 composableLambda;

    static {
        SwitchingFunction2 switchingFunction2 = new SwitchingFunction2(5);
        composableLambda = new r1.b_2(switchingFunction2, false, 1487559144);
    }
}
