/*
 * Adapts three activity render calls to a Compose two-argument function so they can be invoked
 * again with a composer. A constructor fixes the kind. invoke switches on the kind, casts the
 * shared fields back to the types that kind expects, and forwards them along with the composer.
 * The changed mask passed on is always requestCode with bit 0 set, run through updateChangedFlags,
 * so each call gets the same mask whatever second argument invoke receives.
 */
package app.melnelin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import com.briteto.parent.strategy.activity.AllAppsActivity;
import com.drabelia.mkbase.base.BaseActivity;

import app.childcompanion.MelneLinCompanion;
import androidx.compose.ui.Modifier;
import app.strategy.ui.AllAppsColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* ActivityActionLambda kinds:
 * 0 MelneLinActivity.renderToggle(flag, colors, onChange, composer, flags)
 * 1 SiteBlockingActivity.RenderRuleRow(rule, flag, colors, composer, flags)
 * other AllAppsActivity.SelectCheckbox(flag, colors, state, composer, flags)
 */
public final class ActivityActionLambda implements Function2 {
    /**
     * Fields are shared across kinds with different types. item is a PageColors for 0, a
     * SiteRuleItem for 1 and an AllAppsColors otherwise. callback is a Function1, a solrador
     * PageColors or a SettingsState. A wrong pairing throws ClassCastException in invoke.
     */
    public final int kind;
    /**
     * invoke casts this to MelneLinActivity, SiteBlockingActivity or AllAppsActivity by kind, so
     * the activity passed in must be the subclass its kind calls.
     */
    public final BaseActivity activity;
    public final Object item;
    public final boolean flag;
    public final Object callback;
    /**
     * This is the base of the changed mask: 8 becomes 9 after the OR with 1 and before
     * updateChangedFlags, while 9 stays 9.
     */
    public final int requestCode;

    /**
     * This constructor is fixed to kind 1, the site rule row, so the compiler checks the pairing
     * of rule item and solrador PageColors instead of the casts in invoke.
     */
    public ActivityActionLambda(SiteBlockingActivity activity, StrategyTable.SiteRuleItem item, boolean flag, app.solrador.PageColors callback, int requestCode) {
        this.kind = 1;
        this.activity = activity;
        this.item = item;
        this.flag = flag;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object control, Object mark) {
        Unit unit = Unit.INSTANCE;
        // Any kind other than 0 or 1, such as 2 or 7, falls to the checkbox branch.
        switch (kind) {
            case 0: {
                Composer control0 = (Composer) control;
                ((Integer) mark).intValue();
                MelneLinActivity activity = (MelneLinActivity) this.activity;
                PageColors colors = (PageColors) item;
                Function1 onChange = (Function1) callback;
                MelneLinCompanion companion = MelneLinActivity.companion;
                activity.renderToggle(flag, colors, onChange, control0, RecomposeScopeImplKt.updateChangedFlags(requestCode | 1));
                return unit;
            }
            case 1: {
                Composer control0 = (Composer) control;
                ((Integer) mark).intValue();
                SiteBlockingActivity activity = (SiteBlockingActivity) this.activity;
                StrategyTable.SiteRuleItem item = (StrategyTable.SiteRuleItem) this.item;
                app.solrador.PageColors callback = (app.solrador.PageColors) this.callback;
                app.support.AppUtils companion = SiteBlockingActivity.companion;
                activity.RenderRuleRow(item, flag, callback, control0, RecomposeScopeImplKt.updateChangedFlags(requestCode | 1));
                return unit;
            }
            default: {
                Composer control0 = (Composer) control;
                ((Integer) mark).intValue();
                AllAppsActivity activity = (AllAppsActivity) this.activity;
                AllAppsColors item = (AllAppsColors) this.item;
                Modifier callback = (Modifier) this.callback;
                // In this branch callback is cast to Modifier and item to AllAppsColors, which
                // SelectCheckbox takes after the flag.
                activity.SelectCheckbox(flag, item, callback, control0, RecomposeScopeImplKt.updateChangedFlags(requestCode | 1));
                return unit;
            }
        }
    }

    /**
     * This is the generic constructor: it stores kind last and does not check it, so the caller
     * chooses the field types from the kind table above.
     */
    public ActivityActionLambda(BaseActivity activity, boolean flag, Object item, Object callback, int requestCode, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
        this.item = item;
        this.callback = callback;
        this.requestCode = requestCode;
    }
}
