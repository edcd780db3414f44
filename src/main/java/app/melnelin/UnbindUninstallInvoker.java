/*
 * Two-argument function that provides composable content for the child unbind/uninstall activity,
 * with three behaviours chosen by the selector. Selectors 0 and 2 read flag bits from the Integer
 * argument and pass them to composer.N, which decides between the rendering path and composer.Q.
 * Selector 1 renders the screen on every call. Selector 2 gets a close action from the composer's
 * remembered slot and passes it, along with a nested content lambda, to f3_2.i.
 */
package app.melnelin;

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity;

import app.cloud.OssDataHelper;
import app.ui.f3_2;

public final class UnbindUninstallInvoker implements kotlin.jvm.functions.Function2 {
    public final int $id;
    public final ChildUnbindUninstallActivity $this;

    public UnbindUninstallInvoker(ChildUnbindUninstallActivity childUnbindUninstallActivity, int i) {
        this.$id = 1;
        this.$this = childUnbindUninstallActivity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int id = this.$id;
        boolean shouldRun = false;
        kotlin.Unit unit = gk.b0_2.a;
        ChildUnbindUninstallActivity childUnbindUninstallActivity = this.$this;
        switch (id) {
            case 0:
                j1.o_2 composeScope = (j1.o_2) p1;
                int intValue = ((Integer) p2).intValue();
                OssDataHelper helper = ChildUnbindUninstallActivity.helper;
                // shouldRun is true unless the two low bits equal exactly 2. For example, 6
                // (binary 110) gives 2 and leaves it false, while 7 gives 3 and sets it true.
                if ((intValue & 3) != 2) {
                    shouldRun = true;
                }
                // Bit 0 of the same Integer is passed to N together with shouldRun.
                int changedBit = intValue & 1;
                j1.s_2 composer = (j1.s_2) composeScope;
                if (composer.N(changedBit, shouldRun)) {
                    // renderScreen receives a literal 0 here, whereas selector 1 passes
                    // j1.b_2.r(1).
                    childUnbindUninstallActivity.renderScreen(0, composer);
                } else {
                    composer.Q();
                }
                return unit;
            case 1:
                j1.o_2 composeScope2 = (j1.o_2) p1;
                ((Integer) p2).getClass();
                OssDataHelper helper2 = ChildUnbindUninstallActivity.helper;
                // This branch makes no N check, so the screen is rendered on every invocation.
                childUnbindUninstallActivity.renderScreen(j1.b_2.r(1), composeScope2);
                return unit;
            default:
                j1.o_2 composeScope3 = (j1.o_2) p1;
                int intValue2 = ((Integer) p2).intValue();
                OssDataHelper helper3 = ChildUnbindUninstallActivity.helper;
                // Same flag test as selector 0: for example, 2 leaves shouldRun false and 3 sets
                // it true.
                if ((intValue2 & 3) != 2) {
                    shouldRun = true;
                }
                int changedBit2 = intValue2 & 1;
                j1.s_2 composer2 = (j1.s_2) composeScope3;
                if (composer2.N(changedBit2, shouldRun)) {
                    boolean changed = composer2.h(childUnbindUninstallActivity);
                    Object rememberedValue = composer2.K();
                    // A new UnbindActivityAction (kind 4 closes the dialog) is built and handed to f0 only when h returns true
                    // or K returns j1.n_2.a. Otherwise the object returned by K is reused.
                    if (changed || rememberedValue == j1.n_2.a) {
                        rememberedValue = new childunbind.UnbindActivityAction(childUnbindUninstallActivity, 4);
                        composer2.f0(rememberedValue);
                    }
                    // The remembered action is the first argument. The nested content is
                    // ComposeLambdaBody with selector 1, wrapped by r1.g_2.d; the remaining
                    // arguments are literal values.
                    f3_2.i((kotlin.jvm.functions.Function0) rememberedValue, null, false, null, null, null, r1.g_2.d(-462488595, new ComposeLambdaBody(childUnbindUninstallActivity, 1), composer2), composer2, 805306368, 510);
                } else {
                    composer2.Q();
                }
                return unit;
        }
    }

    /**
     * Takes the selector from i. The byte parameter is not read and only gives this constructor a
     * signature distinct from the two-argument one.
     */
    public UnbindUninstallInvoker(ChildUnbindUninstallActivity childUnbindUninstallActivity, int i, byte b) {
        this.$id = i;
        this.$this = childUnbindUninstallActivity;
    }
}
