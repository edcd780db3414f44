package app.melnelin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity;

import app.cloud.OssDataHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* UninstallDialogLambda kinds:
 * 0 renderItemCard(callback, dialogState, composer, flags)
 * other renderItemBadge(callback, dialogState, composer, flags)
 */
public final class UninstallDialogLambda implements Function2 {
    /**
     * callback holds a StepUi and dialogState a PageColors2. Both render methods take them in that
     * order.
     */
    public final int kind;
    public final ChildUnbindUninstallActivity activity;
    public final StepUi callback;
    public final PageColors2 dialogState;

    /**
     * mark is not stored. invoke always passes constant flags 1, whatever bits it receives.
     */
    public UninstallDialogLambda(ChildUnbindUninstallActivity activity, StepUi callback, PageColors2 dialogState, int mark, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object control, Object mark) {
        Unit unit = Unit.INSTANCE;
        PageColors2 dialogState = this.dialogState;
        StepUi callback = this.callback;
        ChildUnbindUninstallActivity activity = this.activity;
        Composer control0 = (Composer) control;
        ((Integer) mark).intValue();
        OssDataHelper companion = ChildUnbindUninstallActivity.helper;
        switch (kind) {
            case 0: {
                activity.renderItemCard(callback, dialogState, control0, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            default: {
                activity.renderItemBadge(callback, dialogState, control0, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
