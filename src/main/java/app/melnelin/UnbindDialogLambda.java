/*
 * Forwards one of two render calls of the unbind and uninstall activity to Compose, using the same
 * stored dialog state and colors. Kind 0 draws the warm tip and any other kind draws the device
 * header. Both get the same composer and a changed mask of 9 run through updateChangedFlags.
 */
package app.melnelin;

import j1.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity;

import app.cloud.OssDataHelper;
import unbindstate.RenderUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* UnbindDialogLambda kinds:
 * 0 renderWarmTip(dialogState, callback, composer, flags)
 * other renderDeviceHeader(dialogState, callback, composer, flags)
 */
public final class UnbindDialogLambda implements Function2 {
    public final int kind;
    public final ChildUnbindUninstallActivity activity;
    public final RenderUiState dialogState;
    /**
     * Both render methods receive this second, after the dialog state.
     */
    public final PageColors2 callback;

    /**
     * Any kind other than 0 selects the device header; both render calls get a fixed mask of 9,
     * which is 8 with bit 0 set, rather than one taken from an argument.
     */
    public UnbindDialogLambda(ChildUnbindUninstallActivity activity, RenderUiState dialogState, PageColors2 callback, int mark, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialogState = dialogState;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object control, Object mark) {
        Unit unit = Unit.INSTANCE;
        PageColors2 callback = this.callback;
        RenderUiState dialogState = this.dialogState;
        ChildUnbindUninstallActivity activity = this.activity;
        // The composer is cast before the switch, so a composer of the wrong type fails the same
        // way for both kinds.
        Composer control0 = (Composer) control;
        ((Integer) mark).intValue();
        OssDataHelper companion = ChildUnbindUninstallActivity.helper;
        switch (kind) {
            case 0: {
                activity.renderWarmTip(dialogState, callback, control0, RecomposeScopeImplKt.updateChangedFlags(9));
                return unit;
            }
            default: {
                activity.renderDeviceHeader(dialogState, callback, control0, RecomposeScopeImplKt.updateChangedFlags(9));
                return unit;
            }
        }
    }
}
