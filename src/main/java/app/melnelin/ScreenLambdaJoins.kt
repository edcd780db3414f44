@file:Suppress("FunctionName", "UNCHECKED_CAST")

package app.melnelin

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.solrador.SiteBlockingColors
import childunbind.UnbindPalette
import childunbind.textPrimary
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import app.remoteaudio.ui.RemoteAudioItem
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.yiqicheng.parental.R
import app.login.check.PersonalInfoAction
import com.briteto.parent.me.PersonalInfoActivity
import app.replay.ReplaySettings
import unbindstate.RenderUiState

// The names ComposeScreenLambda's app kinds call, joined to the built screens: what stands there under
// another name is aliased or handed on; what stands nowhere is written from the calls (only what is called).

/** Kind 0: the countdown confirmation of the child-settings page. */
typealias MelneLinOption = ConfirmRequest

/** Kind 1: the chosen index of the avatar / age choice. */
val MelneLinActivity.selectedIndex: androidx.compose.runtime.MutableIntState get() = ageSelectionIndex

fun androidx.compose.runtime.IntState.g(): Int = intValue

/** Kinds 2-4: the device of the unbind page and the page's palette. */
typealias UnbindDeviceItem = RenderUiState.Device
typealias UnbindCardStyle = UnbindPalette

val UnbindDeviceItem.title: String get() = info.name
val UnbindCardStyle.titleColor: Long get() = textPrimary

/** The unbind page's device card: the header of the loaded state (nothing before it is loaded). */
fun ChildUnbindUninstallActivity.UnbindCard(style: UnbindCardStyle, composer: j1.o_2, changed: Int) {
    val state = uiState.value
    if (state != null) {
        renderDeviceHeader(state, style, composer, changed)
    }
}

/** Kind 5: one choice of the temporary-access page. */
class AccessEntry(@JvmField val title: String, @JvmField val selected: Boolean, @JvmField val onClick: () -> Unit)

fun TemporaryAccessActivity.AccessCard(entry: AccessEntry, composer: j1.o_2, changed: Int) =
    j1.callComposable(composer) { ClickableItem(entry.title, entry.selected, 16.sp, Color.Unspecified, 48.dp, entry.onClick) }

/** Kind 10: the action the personal-info dialog confirms. */
typealias ProfileField = PersonalInfoAction

/** Kind 18: a recording of the remote-audio page. */
typealias AudioOption = RemoteAudioItem

/** Kind 19: the replay page's busy state. Kind 20: the radio mark of an interval option ([ReplayOption], ScreenContentLambda3 kind 8). */
typealias ReplayMode = ReplayOption

val ReplaySettings.isBusy: Boolean get() = saving
/** The interval option in use. */
val ReplaySettings.mode: ReplayMode? get() = ReplayOption.allOptions.firstOrNull { it.minutes == interval }

/** Kinds 22 and 23: the iPhone-over-USB page's step list and its apply button. */
object IosUsbViews {
    @JvmStatic
    fun StateLabel(state: ValvaNoUiState, modifier: Any?, composer: j1.o_2, changed: Int) =
        j1.callComposable(composer) { app.valvano.StepList(state, (modifier as? androidx.compose.ui.Modifier) ?: androidx.compose.ui.Modifier) }

    @JvmStatic
    fun StateActions(state: ValvaNoUiState, onClick: Function0<Unit>, composer: j1.o_2, changed: Int) =
        j1.callComposable(composer) { app.valvano.ApplyButton(state, onClick) }
}

/** Kind 24: the site-blocking delete icon's tint. */
typealias BlockingColors = SiteBlockingColors

val BlockingColors.iconTint: Long get() = danger.value.toLong()

/** Kind 27: the rule editor's section title. */
fun StrategyRuleEditActivity.RuleTitle(text: String, composer: j1.o_2, changed: Int) =
    j1.callComposable(composer) { SectionTitle(text) }

/** The last kind: a title over a second line. */
object TextPairs {
    @JvmStatic
    fun TwoLineText(first: String, second: String, composer: j1.o_2, changed: Int) =
        j1.callComposable(composer) {
            Column {
                Text(first)
                Text(second)
            }
        }
}

/** Kind 2's text size of the unbind card's device title. */
typealias Sizes = g8.ResourceUtils

/** A button's label (the RowScope content of f3_2.i), chosen by [kind] over its two captures. */
class PairContentLambda(private val kind: Int, private val first: Any?, private val second: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val label = when (kind) {
            // kind 0: the avatar / age choice's confirm; kind 4: the personal-info dialog's confirm
            0 -> (first as MelneLinActivity).getString(R.string.word_confirm)
            else -> (second as PersonalInfoActivity).getString(R.string.word_confirm)
        }
        j1.callComposable(composer!!) { Text(label) }
        return Unit
    }
}

/** A button's label over one capture ([kind] 0 the unbind device's name, 15 the iPhone-over-USB operation's confirm). */
typealias LabelContentLambda = ComposeLambdaBody

/** The remote-audio page's play of [option] ([kind] 0). */
class AudioClickAction(private val activity: RemoteAudioActivity, private val option: AudioOption, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.play(option)
}

/** The remote-audio button's label. */
class AudioButtonContent(private val activity: RemoteAudioActivity, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        j1.callComposable(composer!!) { Text(activity.getString(R.string.word_confirm)) }
        return Unit
    }
}

/** The replay page's button labels (kind 5: confirm). */
typealias ReplayButtonContent = app.replay.ReplayButtons
