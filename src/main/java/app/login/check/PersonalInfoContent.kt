/*
 * Supplies the composable blocks of the personal-info screen as Function2 objects that take a
 * composer and a changed-flags int. The index picks the block: index 0 and any unlisted index
 * render the activity content with updated flags, index 1 a button, index 2 a title text, and
 * index 3 the content with zero flags. Blocks 1 to 3 first ask the composer whether to run and
 * otherwise skip their group.
 */
package app.login.check

import com.briteto.parent.me.PersonalInfoActivity
import com.yiqicheng.parental.R
import composition.ChangedFlags
import composition.ComposeScope
import composition.ComposeScopeImpl
import composition.SlotValues
import dimens.Dimens
import fonts.FontWeights
import lambdas.ComposableLambdas
import screens.ScreenContent
import widgets.Buttons
import widgets.Texts

/**
 * Composable blocks of [PersonalInfoActivity]; [index] selects which block runs.
 */
class PersonalInfoContent(private val activity: PersonalInfoActivity, private val index: Int) : Function2<Any?, Int, Unit> {

    /**
     * The middle argument is dropped, so this builds the same object as the primary constructor.
     */
    constructor(activity: PersonalInfoActivity, ignored: Int, index: Int) : this(activity, index)

    override fun invoke(p1: Any?, p2: Int) {
        when (index) {
            0 -> activity.renderContent(ChangedFlags.update(1), p1 as ComposeScope)
            1 -> {
                val composer = p1 as ComposeScopeImpl
                // The second argument is false when the low two bits of p2 equal 2. For example,
                // p2 = 2 passes (0, false). A false result from shouldExecute skips to the group
                // end.
                if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                    val activityChanged = composer.changed(activity)
                    var onClick = composer.rememberedValue()
                    // The click callback is rebuilt only when the activity argument changed or the
                    // slot is still empty. Otherwise the same instance from the earlier
                    // composition is reused.
                    if (activityChanged || onClick === SlotValues.empty) {
                        onClick = PersonalInfoCallback(activity, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    Buttons.button(
                        onClick as () -> Unit, null, false, null, null, null,
                        ComposableLambdas.remember(136035598, ScreenContent(activity, 4), composer),
                        composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as ComposeScopeImpl
                if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                    val title = activity.getString(R.string.word_tip)
                    Texts.text(
                        title, null, 0L, Dimens.spResource(R.dimen.sp_18, composer), FontWeights.emphasized,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262062
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p1 as ComposeScopeImpl
                if (composer.shouldExecute(1 and p2, (p2 and 3) != 2)) {
                    // This passes zero flags, unlike index 0 and else, which pass
                    // ChangedFlags.update(1).
                    activity.renderContent(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> activity.renderContent(ChangedFlags.update(1), p1 as ComposeScope)
        }
    }
}
