/*
 * Lambda whose behaviour is chosen by kind. Kind 0 shows a text-with-icon message built from the
 * exit-blocked string resource, which is looked up through the composer. Any other kind treats its
 * arguments as a list and an index and returns its entry at the index.
 */
package torsavio;

import com.yiqicheng.parental.R;

import app.push.util.PushHelper;
import app.ui.common.CommonComposables;
import kotlin.Unit;
import j1.ComposeScope;
import java.util.List;
import kotlin.jvm.functions.Function2;

public final class AdbExitDialogLambda implements Function2 {
    public final int kind;

    public AdbExitDialogLambda(int i) {
        kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                ComposeScope composeScope = (ComposeScope) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // The same test the status lambda uses: a low-bit pair of 2 makes z false, and z
                // and the low bit decide whether the message is drawn.
                boolean z = (iIntValue & 3) != 2;
                int i = iIntValue & 1;
                j1.s_2 composer = (j1.s_2) composeScope;
                if (composer.N(i, z)) {
                    CommonComposables.showTextWithIcon(PushHelper.getResourceString(R.string.sc_operation_exit_blocked, composer), null, 0L, 0L, null, composer, 0, 30);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            default:
                return ((List) obj).get(((Integer) obj2).intValue());
        }
    }
}
