/*
 * Draws one part of the increment package screen per instance, chosen by variant: the header, a
 * section title, the first option card, the details, the footer, or the label of the confirm or
 * cancel button. ScreenLambda uses variants 5 and 6 as the content of its two buttons, and every
 * variant receives the shared PageColors. Each branch calls composeNode instead of drawing when
 * shouldExecute says nothing needs to run, and invoke always returns Unit.
 */
package app.increment

import runtime.ComposeScope
import androidx.compose.ui.Modifier as EmptyModifier
import app.ui.ButtonComposable
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageLogic
import com.yiqicheng.parental.R

/**
 * List items and button contents of the increment package screen; [variant] selects which one is drawn.
 */
class LazyItemLambda(
    val activity: GoogleIncrementPackageActivity,
    val state: PageColors,
    val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * scope is never read. composerArg must be a ComposeScope and changedArg an Int, or the casts
     * in the branch throw ClassCastException.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int

                // The second argument is false only when the 0x11 bits of changed equal exactly
                // 16: changed = 16 gives 16 and 0 as the first argument, while changed = 17 gives
                // 17, so the check is true and the first argument is 1.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    activity.HeaderItem(state, composer, 0)
                } else {
                    composer.composeNode()
                }
            }
            1 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The section title is the ip_buy_vouchers string, drawn with the page colors.
                    val text = activity.getString(R.string.ip_buy_vouchers)
                    activity.SectionTitle(text, state, composer, 0)
                } else {
                    composer.composeNode()
                }
            }
            2 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Only the first entry of options() is shown, and first() throws if options()
                    // returns nothing.
                    val type = GoogleIncrementPackageLogic.options().first()
                    val applier = androidx.compose.foundation.layout.c_2.d(EmptyModifier, 1.0f)
                    // The card is given the option type, the colors, a modifier built from
                    // Modifier and 1.0f, and the flag true.
                    activity.OptionCard(type, state, applier, true, composer, 3456)
                } else {
                    composer.composeNode()
                }
            }
            3 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    activity.DetailItem(state, composer, 0)
                } else {
                    composer.composeNode()
                }
            }
            4 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    activity.FooterItem(state, composer, 0)
                } else {
                    composer.composeNode()
                }
            }
            5 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The confirm label is drawn in state.action; ScreenLambda variant 0 places it
                    // inside the button that calls onBackPressed.
                    val net = activity.getString(R.string.word_confirm)
                    ButtonComposable.render(
                        net, null, state.action, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262138
                    )
                } else {
                    composer.composeNode()
                }
            }
            else -> {
                // Variant 6 and any other value end up here and draw the cancel label in
                // state.secondaryText, which is the content of ScreenLambda's finish button.
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val net = activity.getString(R.string.word_cancel)
                    ButtonComposable.render(
                        net, null, state.secondaryText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262138
                    )
                } else {
                    composer.composeNode()
                }
            }
        }
        // The result is always Unit, whichever branch ran.
        return Unit
    }
}
