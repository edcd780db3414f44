package childunbind

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity

// The recompose blocks of the unbind screen's composables: each keeps the arguments of one render call
// and repeats it with the composer it is given and the caller's changed bits (plus the forced bit 1).

private fun changedFlags(changed: Int): Int = j1.b_2.r(changed or 1)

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
