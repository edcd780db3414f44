package childunbind

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.graphics.Color
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.yiqicheng.parental.R

/**
 * Composable blocks of the unbind screen that need only the activity. With the two-argument
 * constructor it repeats renderScreen with the kept changed bits (the recompose block); with the
 * three-argument one, kind 0 is the screen content set on the ComposeView and kind 2 the dialog's
 * cancel button.
 */
class ScreenContent private constructor(
    private val activity: ChildUnbindUninstallActivity,
    private val changed: Int,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    constructor(activity: ChildUnbindUninstallActivity, changed: Int) : this(activity, changed, 1)

    constructor(activity: ChildUnbindUninstallActivity, kind: Int, marker: Byte) : this(activity, 0, kind)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as j1.s_2
        val bits = changedArg as Int
        when (kind) {
            0 -> if (composer.N(bits and 1, (bits and 3) != 2)) activity.renderScreen(0, composer) else composer.Q()
            1 -> activity.renderScreen(j1.b_2.r(changed or 1), composer)
            else -> if (composer.N(bits and 1, (bits and 3) != 2)) {
                val color = Color(activity.createPalette().textSecondary.toULong())
                j1.callComposable(composer) {
                    TextButton(onClick = { activity.showDialog(null) }) {
                        Text(activity.getString(R.string.word_cancel), color = color)
                    }
                }
            } else {
                composer.Q()
            }
        }
        return Unit
    }
}

/**
 * More composable blocks of the unbind screen. Kind 4 (activity, dialog) is the dialog's confirm
 * button, which closes the dialog and runs its action; kind 2 (dialog, palette) is the dialog's
 * message. The (activity, changed, 3, palette) constructor repeats renderArrowDown.
 */
class ComposableBlock private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val changed: Int,
) : (Any?, Any?) -> Any? {

    constructor(kind: Int, first: Any, second: Any) : this(kind, first, second, 0)

    constructor(activity: ChildUnbindUninstallActivity, changed: Int, kind: Int, palette: UnbindPalette) :
        this(kind, activity, palette, changed)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as j1.s_2
        val bits = changedArg as Int
        when (kind) {
            3 -> (first as ChildUnbindUninstallActivity).renderArrowDown(second as UnbindPalette, composer, j1.b_2.r(changed or 1))
            4 -> if (composer.N(bits and 1, (bits and 3) != 2)) {
                val activity = first as ChildUnbindUninstallActivity
                val dialog = second as UnbindDialogState
                val color = Color(activity.createPalette().destructiveAction.toULong())
                j1.callComposable(composer) {
                    TextButton(onClick = {
                        activity.showDialog(null)
                        dialog.onConfirm()
                    }) {
                        Text(dialog.confirmText, color = color)
                    }
                }
            } else {
                composer.Q()
            }
            else -> if (composer.N(bits and 1, (bits and 3) != 2)) {
                val dialog = first as UnbindDialogState
                val color = Color((second as UnbindPalette).textSecondary.toULong())
                j1.callComposable(composer) { Text(dialog.message, color = color) }
            } else {
                composer.Q()
            }
        }
        return Unit
    }
}

/** The dialog's title text (kind 0 is the only kind). */
class DialogTitleContent(private val dialog: UnbindDialogState, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as j1.s_2
        val bits = changedArg as Int
        if (composer.N(bits and 1, (bits and 3) != 2)) {
            j1.callComposable(composer) { Text(dialog.title) }
        } else {
            composer.Q()
        }
        return Unit
    }
}
