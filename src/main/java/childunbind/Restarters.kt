package childunbind

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity

// The recompose blocks of the unbind screen's composables: each keeps the arguments of one render call
// and repeats it with the composer it is given and the caller's changed bits (plus the forced bit 1).

private fun changedFlags(changed: Int): Int = j1.b_2.r(changed or 1)

/** Repeats renderActionButton with every argument, including the defaults mask. */
class ActionButtonRestarter(
    private val activity: ChildUnbindUninstallActivity,
    private val text: String,
    private val active: Boolean,
    private val palette: UnbindPalette,
    private val filled: Boolean,
    private val onClick: Function0<Any?>,
    private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        activity.renderActionButton(text, active, palette, filled, onClick, composer as j1.o_2, changedFlags(changed), defaults)
        return Unit
    }
}

/** Kind 0 repeats renderLoadingOverlay. */
class PaletteRestarter(
    private val activity: ChildUnbindUninstallActivity,
    private val changed: Int,
    private val kind: Int,
    private val palette: UnbindPalette,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        activity.renderLoadingOverlay(palette, composer as j1.o_2, changedFlags(changed))
        return Unit
    }
}

/** Kind 1 repeats renderDialog (state is the dialog), kind 2 renderUnbindButton (state is the screen state). */
class SectionRestarter(
    private val changed: Int,
    private val kind: Int,
    private val activity: ChildUnbindUninstallActivity,
    private val state: Any,
    private val palette: UnbindPalette,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        when (kind) {
            1 -> activity.renderDialog(state as UnbindDialogState, palette, composer as j1.o_2, changedFlags(changed))
            else -> activity.renderUnbindButton(state as unbindstate.RenderUiState, palette, composer as j1.o_2, changedFlags(changed))
        }
        return Unit
    }
}

/** Kind 0 repeats renderAssistantCard, kind 1 renderAssistantBadge. */
class StepRestarter(
    private val activity: ChildUnbindUninstallActivity,
    private val info: BindingAssistantInfo,
    private val palette: UnbindPalette,
    private val changed: Int,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> activity.renderAssistantCard(info, palette, composer as j1.o_2, changedFlags(changed))
            else -> activity.renderAssistantBadge(info, palette, composer as j1.o_2, changedFlags(changed))
        }
        return Unit
    }
}

/** Kind 0 repeats renderWarmTip, kind 1 renderDeviceHeader. */
class UiStateRestarter(
    private val activity: ChildUnbindUninstallActivity,
    private val state: unbindstate.RenderUiState,
    private val palette: UnbindPalette,
    private val changed: Int,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> activity.renderWarmTip(state, palette, composer as j1.o_2, changedFlags(changed))
            else -> activity.renderDeviceHeader(state, palette, composer as j1.o_2, changedFlags(changed))
        }
        return Unit
    }
}
