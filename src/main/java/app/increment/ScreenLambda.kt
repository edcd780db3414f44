/*
 * Supplies composable parts of the increment package screen, one per instance chosen by variant: a
 * button that calls onBackPressed, a button that finishes the activity, the title, a gift or
 * validity line picked by packageType, and the header, detail and footer items. The two buttons
 * get their labels from LazyItemLambda variants 5 and 6 and are disabled while
 * activity.uiState.loading is true. Their click handlers are kept in the composer's remembered
 * slot and rebuilt only when the activity instance changes or the slot is still empty.
 */
package app.increment

import runtime.ComposeEmpty
import runtime.ComposeScope
import runtime.ComposeSlots
import runtime.Composer
import app.screenshot.log.FontFamilies
import lambdas.ComposableLambdas
import app.textunit.TextUnits
import app.ui.ButtonComposable
import app.ui.f3_2
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.yiqicheng.parental.R
import kotlin.reflect.KFunction0

/**
 * Composable content of the increment package screen; [variant] selects which part is drawn.
 */
class ScreenLambda(
    val activity: GoogleIncrementPackageActivity,
    val state: PageColors,
    val variant: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The extra Int is dropped, so this builds the same object as the primary constructor with the
     * same variant.
     */
    constructor(activity: GoogleIncrementPackageActivity, state: PageColors, unused: Int, variant: Int) :
        this(activity, state, variant)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // This value marks a remembered slot that has never been written, and it is compared by
        // identity.
        val empty = ComposeEmpty.value

        when (variant) {
            0 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int
                // The skip check differs from LazyItemLambda's: with changed = 2 the second
                // argument is false, and with changed = 3 it is true.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val enabled = !activity.uiState.loading
                    val activityChanged = composer.changedInstance(activity)
                    var onClick = composer.rememberedValue()
                    // If the handler were not replaced when the activity instance changes, it
                    // would keep calling a previous activity.
                    if (activityChanged || onClick === empty) {
                        onClick = activity::onBackPressed
                        composer.updateRememberedValue(onClick)
                    }
                    // Each content lambda is remembered under its own fixed key, and variant 5
                    // supplies the confirm label for this back button.
                    f3_2.i(
                        onClick as KFunction0<Unit>, null, enabled, null, null, null,
                        ComposableLambdas.rememberComposableLambda(-228452323, LazyItemLambda(activity, state, 5), composer),
                        composer, 805306368, 506
                    )
                } else {
                    composer.composeNode()
                }
            }
            1 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val enabled = !activity.uiState.loading
                    val activityChanged = composer.changedInstance(activity)
                    var onClick = composer.rememberedValue()
                    if (activityChanged || onClick === empty) {
                        // Unlike variant 0, this handler is a lambda that calls finish() rather
                        // than a function reference.
                        onClick = { activity.finish() }
                        composer.updateRememberedValue(onClick)
                    }
                    // The content is LazyItemLambda variant 6, the cancel label.
                    f3_2.i(
                        onClick as () -> Unit, null, enabled, null, null, null,
                        ComposableLambdas.rememberComposableLambda(-1731550629, LazyItemLambda(activity, state, 6), composer),
                        composer, 805306368, 506
                    )
                } else {
                    composer.composeNode()
                }
            }
            2 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val text = activity.getString(R.string.voucher_use_title)
                    // The title is drawn at 18 sp in the title font family and the primary text
                    // color.
                    ButtonComposable.render(
                        text, null, state.primaryText, TextUnits.sp(18), FontFamilies.title, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058
                    )
                } else {
                    composer.composeNode()
                }
            }
            3 -> {
                val composer = composerArg as ComposeScope
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Any packageType that is not one of the five listed strings, null included,
                    // falls back to ip_validity_text.
                    val textId = when (activity.packageType) {
                        "ContinuousAudioPackage" -> R.string.ip_continuous_audio_gift
                        "ContinuousVideoPackage" -> R.string.ip_continuous_video_gift
                        "CameraAudioPackage" -> R.string.ip_camera_audio_gift
                        "SeniorScreenPackage" -> R.string.ip_senior_screen_gift
                        "ScreenPackage" -> R.string.ip_screen_gift
                        else -> R.string.ip_validity_text
                    }
                    val text = activity.getString(textId)
                    // This line uses 15 sp, the secondary text color, and a second size of 22 sp.
                    ButtonComposable.render(
                        text, null, state.secondaryText, TextUnits.sp(15), null, null, 0L, null, null,
                        TextUnits.sp(22), 0, false, 0, 0, null, composer, 24576, 48, 260074
                    )
                } else {
                    composer.composeNode()
                }
            }
            4 -> {
                // Variants 4, 5 and the else branch cast to Composer rather than ComposeScope, run
                // no shouldExecute check, and pass ComposeSlots.slot(1) instead of 0.
                val composer = composerArg as Composer
                // The cast result is unused, but a non-Int changedArg still throws
                // ClassCastException.
                changedArg as Int

                activity.HeaderItem(
                    state,
                    composer,
                    ComposeSlots.slot(1)
                )
            }
            5 -> {
                val composer = composerArg as Composer
                changedArg as Int

                activity.DetailItem(
                    state,
                    composer,
                    ComposeSlots.slot(1)
                )
            }
            else -> {
                // Variant 6 and any other value draw the footer.
                val composer = composerArg as Composer
                changedArg as Int

                activity.FooterItem(
                    state,
                    composer,
                    ComposeSlots.slot(1)
                )
            }
        }
        return Unit
    }
}
