/*
 * Forwards one of two render calls for the binding assistant of the unbind and uninstall activity
 * to Compose. Kind 0 draws the assistant card and any other kind draws the badge. Each receives
 * the assistant info, the page colors, the composer and a mask of 1 run through
 * updateChangedFlags.
 */
package app.melnelin;

import j1.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity;

import app.cloud.OssDataHelper;
import childunbind.BindingAssistantInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* UninstallDialogLambda kinds:
 * 0 renderAssistantCard(callback, dialogState, composer, flags)
 * other renderAssistantBadge(callback, dialogState, composer, flags)
 */
public final class UninstallDialogLambda implements Function2 {
    /**
     * callback holds a BindingAssistantInfo and dialogState a PageColors2. Both render methods take them in that
     * order.
     */
    public final int kind;
    public final ChildUnbindUninstallActivity activity;
    public final BindingAssistantInfo callback;
    public final PageColors2 dialogState;

    /**
     * Any kind other than 0, such as 1 or 3, renders the badge; the arguments are stored in the
     * order the render calls read them.
     */
    public UninstallDialogLambda(ChildUnbindUninstallActivity activity, BindingAssistantInfo callback, PageColors2 dialogState, int mark, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object control, Object mark) {
        Unit unit = Unit.INSTANCE;
        PageColors2 dialogState = this.dialogState;
        BindingAssistantInfo callback = this.callback;
        ChildUnbindUninstallActivity activity = this.activity;
        // The composer is cast once before the switch, and both branches share it.
        Composer control0 = (Composer) control;
        ((Integer) mark).intValue();
        OssDataHelper companion = ChildUnbindUninstallActivity.helper;
        switch (kind) {
            case 0: {
                // The mask 1 has only bit 0 set, unlike the 9 that the unbind dialog lambda
                // passes.
                activity.renderAssistantCard(callback, dialogState, control0, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            default: {
                activity.renderAssistantBadge(callback, dialogState, control0, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
