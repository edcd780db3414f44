@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "UNCHECKED_CAST")

package app.melnelin

// Names the shared content lambdas (ScreenContentLambda2 / 3) call, joined to the classes and members the built
// screens hold under other names; the few that stand nowhere are written from these callers (only what they call).

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.remoteaudio.ui.ChildDeviceHolder
import app.remoteaudio.ui.RemoteAudioItem
import app.replay.ReplayFrame
import app.replay.ReplaySettings
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.bumptech.glide.Glide
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.drabelia.mkbase.oss.OssConfig
import remotephoto.ui.RemotePhotoItem

private fun color(packed: Long) = Color(packed.toULong())

// ---- remote audio: the record row (ScreenContentLambda2 kind 1, ScreenContentLambda3 kind 5) ----

/** The remote audio page's palette (the activity's [ChildDeviceHolder]). */
typealias AudioPageColors = ChildDeviceHolder

/** One recording of the list. */
typealias AudioRecording = RemoteAudioItem

/** The record row's colours, read from the page palette. */
class RemoteAudioColors(@JvmField val palette: ChildDeviceHolder) {
    val iconBackground: Long get() = palette.accent
    val titleColor: Long get() = palette.textPrimary
    val subtitleColor: Long get() = palette.textSecondary
}

/** When the recording was made. */
val RemoteAudioItem.time: Long get() = lastModifiedMillis

/** The row's trailing button: kind 2 asks to delete the recording. */
class AudioActionClick(private val activity: RemoteAudioActivity, private val item: RemoteAudioItem, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) activity.deleteCandidate.value = item
    }
}

// ---- remote photo: the photo cell (ScreenContentLambda2 kind 2, ScreenContentLambda3 kind 6) ----

typealias PhotoPageColors = remotephoto.ui.PageColors
typealias RemotePhotoColors = remotephoto.ui.PageColors
typealias RemotePhoto = RemotePhotoItem

/** Behind the picture while it loads. */
val remotephoto.ui.PageColors.previewBackground: Long get() = gapColor

/** The bottom bar's button: kind 2 asks to delete the photo. */
class PhotoActionClick(private val activity: RemotePhotoActivity, private val photo: RemotePhotoItem, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) activity.deleteCandidate.value = photo
    }
}

/** Shows the photo's picture in the ImageView that [ViewFactory] 19 makes. */
class PhotoViewUpdate(private val photo: RemotePhotoItem, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        val image = view as? ImageView ?: return Unit
        val url = photo.thumbnailUrl.ifBlank { OssConfig.objectUrl(photo.key) }
        Glide.with(image).load(url).into(image)
        return Unit
    }
}

/** The views AndroidView hosts: 19 a photo, 27 a replay frame. */
class ViewFactory(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(context: Any?): View = ImageView(context as Context).apply {
        scaleType = if (kind == 19) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
    }
}

/** The delete icon of the remote pages' buttons (15 audio, 16 photo). */
class IconContentLambda(private val colors: Any?, private val kind: Int) : Function2<Any?, Int, Unit> {
    override fun invoke(composer: Any?, changed: Int) = j1.callComposable(composer!!) {
        val tint = when (val c = colors) {
            is RemoteAudioColors -> color(c.palette.textSecondary)
            is remotephoto.ui.PageColors -> Color.White
            else -> Color.Unspecified
        }
        Icon(Icons.Filled.Delete, contentDescription = androidx.compose.ui.res.stringResource(com.yiqicheng.parental.R.string.remote_delete), tint = tint)
    }
}

// ---- replay ----

typealias ReplayPageColors = app.replay.PageColors

/** The page's status line (a failed load or save). */
val ReplaySettings.statusMessage: String get() = message.orEmpty()

val app.replay.PageColors.messageColor: Long get() = danger
val app.replay.PageColors.videoBackground: Long get() = frameBackground

/** The screenshot intervals the page offers, in minutes. */
enum class ReplayOption(@JvmField val minutes: Int) {
    FIVE(5), TEN(10), TWENTY(20), THIRTY(30), SIXTY(60);

    companion object {
        @JvmField
        val allOptions: List<ReplayOption> = entries.toList()
    }
}

/** Plays the day's screenshots one after the other: [index] is the frame shown. */
class ReplayPlayer(@JvmField val frames: List<ReplayFrame>) {
    @JvmField
    val index = androidx.compose.runtime.mutableIntStateOf(0)

    fun current(): ReplayFrame? = frames.getOrNull(index.intValue)
}

/** Shows the player's current frame in the ImageView of [ViewFactory] 27. */
class PlayerViewUpdate(private val player: ReplayPlayer, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        val image = view as? ImageView ?: return Unit
        player.current()?.let { Glide.with(image).load(OssConfig.objectUrl(it.currentImageKey)).into(image) }
        return Unit
    }
}

/** The text of an interval option. */
class ScreenContentLambda0(
    private val activity: ReplayActivity, private val option: ReplayOption, private val colors: app.replay.PageColors,
    private val kind: Int,
) : Function2<Any?, Int, Unit> {
    override fun invoke(composer: Any?, changed: Int) = j1.callComposable(composer!!) {
        Text(option.minutes.toString(), color = color(colors.primaryText))
    }
}

/** Picks an interval option and closes the menu. */
class OptionClickLambda(
    private val activity: ReplayActivity, private val option: ReplayOption,
    private val expanded: androidx.compose.runtime.MutableState<Boolean>, private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        activity.saveInterval(option.minutes)
    }
}

/** Marks the interval in use: ComposeScreenLambda kind 20 (a radio button). */
typealias MenuItemIconLambda = ComposeScreenLambda

// ---- child settings (ScreenContentLambda3 kind 0) ----

val PageColors.statusBarColor: Long get() = card
val PageColors.titleColor: Long get() = primary
val PageColors.startButtonContainer: Long get() = outline
val PageColors.startButtonContent: Long get() = primary
val PageColors.endButtonContainer: Long get() = button
val PageColors.endButtonContent: Long get() = buttonText

/** The age sheet's cancel / save (MelneLinActionLambda 11 / 12). */
internal typealias ActivityClickLambda = MelneLinActionLambda

/** The age sheet's button words (DialogButtonContent 1 cancel, 2 save). */
typealias ActivityContentLambda = DialogButtonContent

/** An age picked on the age wheel. */
class AgeWheelSelect(private val activity: MelneLinActivity) : (Int) -> Unit {
    override fun invoke(age: Int) {
        activity.ageSelection.intValue = age
    }
}

// ---- child unbind (ScreenContentLambda3 kind 1) ----

/** One step of the unbind guide: number, title, description and its status line. */
fun ChildUnbindUninstallActivity.StepCard(step: StepUi, colors: PageColors2, composer: Any, changed: Int) =
    j1.callComposable(composer) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text("${step.number}. ${step.title}", color = color(colors.primary), fontSize = 16.sp)
            if (step.description.isNotBlank()) Text(step.description, color = color(colors.secondary), fontSize = 13.sp)
            step.status?.let { Text(it, color = color(colors.action), fontSize = 13.sp) }
            step.actionText?.let { text ->
                TextButton(onClick = { step.onAction?.invoke() }) { Text(text) }
            }
        }
    }

// ---- family members (ScreenContentLambda3 kinds 3, 4) ----

typealias FamilyMembersColors = familymembers.ui.FamilyMembersPalette

val familymembers.ui.FamilyMembersPalette.hintColor: Long get() = textSecondary

/** The actions sheet of one guardian. */
fun FamilyMembersActivity.RelationshipSheet(
    relationship: GuardianRelationship, colors: familymembers.ui.FamilyMembersPalette, composer: Any, changed: Int,
) = j1.callComposable(composer) { GuardianActionSheet(relationship, colors.colors) }

// ---- all apps (ScreenContentLambda2 kind 5, ScreenContentLambda3 last kind) ----

typealias AppRowColors = app.strategy.ui.AllAppsColors
typealias AppInfo = app.strategy.ui.ManagedApp

val app.strategy.ui.AllAppsColors.cardBackground: Long get() = card
val app.strategy.ui.AllAppsColors.borderColor: Long get() = cardOutline
val app.strategy.ui.AllAppsColors.titleColor: Long get() = primaryText
val app.strategy.ui.AllAppsColors.subtitleColor: Long get() = secondaryText
val app.strategy.ui.ManagedApp.appName: String get() = name

/** The app row with its icon size ([size] in dp; the row sizes its icon itself). */
fun AllAppsActivity.AppRow(app: app.strategy.ui.ManagedApp, colors: app.strategy.ui.AllAppsColors, size: Float, composer: Any, changed: Int) =
    AppRow(app, colors, j1.s_2.wrap(composer), changed)

// ---- rule edit (ScreenContentLambda2 last kind) ----

internal typealias RuleAppEntry = app.strategy.ui.SelectedAppDisplay

// ---- a single-choice list (ScreenContentLambda2 kind 4) ----

/** One option of a single-choice list. */
class SelectionOption(@JvmField val id: String, @JvmField val label: String)

object SelectionViews {
    /** The option's label; the chosen one is marked. */
    @JvmStatic
    fun optionRow(item: SelectionOption, selected: Boolean, noneSelected: Boolean, onClick: () -> Unit, composer: Any, changed: Int) =
        j1.callComposable(composer) {
            Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(item.label, Modifier.weight(1f))
                if (selected) Text("✓")
            }
        }
}

/** Hands [item] to [callback] (kind 2: a list option picked). */
class ItemAction(private val kind: Int, private val callback: Function1<*, *>, private val item: Any?) : () -> Unit {
    override fun invoke() {
        (callback as Function1<Any?, Any?>).invoke(item)
    }
}

// ---- SheetContent kind 0: the child's permissions (MelneLinActivity) ----

typealias SettingsColors = PageColors
internal typealias PermissionEntry = child.unbind.ChildPermissionItem
typealias PermissionStates = app.cyreria.MelneLinSnapshot

val PageColors.titleText: Long get() = primary

/** A thin line between the rows of a section. */
fun MelneLinActivity.SectionDivider(colors: PageColors, composer: Any, changed: Int) = j1.callComposable(composer) {
    androidx.compose.material3.HorizontalDivider(thickness = 0.5.dp, color = color(colors.outline))
}

/** One permission of the child device (the screen's permission item). */
fun MelneLinActivity.PermissionRow(item: child.unbind.ChildPermissionItem, states: app.cyreria.MelneLinSnapshot, colors: PageColors, composer: Any, changed: Int) =
    renderPermissionItem(item, states, colors, composer, changed)

// ---- SheetContent kind 1: the temporary access duration sheet ----

typealias TemporaryAccessColors = app.activity.actions.PageColors

val app.activity.actions.PageColors.sheetBackground: Long get() = card
val app.activity.actions.PageColors.titleText: Long get() = primary
val app.activity.actions.PageColors.cancelContainer: Long get() = page
val app.activity.actions.PageColors.cancelContent: Long get() = primary
val app.activity.actions.PageColors.confirmContainer: Long get() = button
val app.activity.actions.PageColors.confirmContent: Long get() = buttonText

/** The screen's own colour set for packed [colors]. */
private fun accessColors(colors: app.activity.actions.PageColors) = com.briteto.parent.temporaryaccess.TemporaryAccessColors(
    color(colors.page), color(colors.card), color(colors.primary), color(colors.secondary), color(colors.outline),
    color(colors.action), color(colors.button), color(colors.buttonText),
)

/** The hour / minute wheel (the screen's TimeSelector). */
fun com.briteto.parent.temporaryaccess.TemporaryAccessActivity.NumberWheel(
    range: IntRange, selected: Int, colors: app.activity.actions.PageColors, modifier: Modifier, onChange: (Int) -> Unit,
    composer: Any, changed: Int,
) = j1.callComposable(composer) { TimeSelector(range, selected, accessColors(colors), modifier, onChange) }

fun com.briteto.parent.temporaryaccess.TemporaryAccessActivity.UnitLabel(
    text: String, colors: app.activity.actions.PageColors, composer: Any, changed: Int,
) = j1.callComposable(composer) { UnitLabel(text, accessColors(colors)) }

/** A wheel's pick into its state (0 hours, 1 minutes). */
class PickerChange(private val state: androidx.compose.runtime.MutableIntState, private val kind: Int) : (Int) -> Unit {
    override fun invoke(value: Int) {
        state.intValue = value
    }
}

/** Kind 2: the sheet's cancel closes it. */
class SheetAction(private val activity: com.briteto.parent.temporaryaccess.TemporaryAccessActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.isLoading = false
    }
}

/** The sheet's confirm: grants the hours and minutes picked from now (ResumeTask shows the outcome). */
class ConfirmClick(
    private val activity: com.briteto.parent.temporaryaccess.TemporaryAccessActivity,
    private val hours: androidx.compose.runtime.MutableIntState, private val minutes: androidx.compose.runtime.MutableIntState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val durationMillis = (hours.intValue * 60L + minutes.intValue) * 60_000L
        activity.isLoading = false
        activity.isEnabling = true
        activity.lifecycleScope.launch(block = app.activity.actions.ResumeTask(0, System.currentTimeMillis() + durationMillis, activity))
    }
}

/** The sheet's button words: 0 cancel, 1 confirm. */
class ButtonContent(private val activity: com.briteto.parent.temporaryaccess.TemporaryAccessActivity, private val kind: Int) :
    Function3<Any?, Any?, Int, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Int) = j1.callComposable(composer!!) {
        Text(activity.getString(if (kind == 0) com.yiqicheng.parental.R.string.word_cancel else com.yiqicheng.parental.R.string.word_confirm), fontSize = 16.sp)
    }
}

// ---- SheetContent kinds 2, 3: the all-apps rules panel and app detail sheet ----

typealias AppEntry = app.strategy.ui.ManagedApp

val app.strategy.ui.ManagedApp.label: String get() = name
val app.strategy.ui.AllAppsColors.sheetBackground: Long get() = page
val app.strategy.ui.AllAppsColors.divider: Long get() = outline
val app.strategy.ui.AllAppsColors.cancelContainer: Long get() = softAction
val app.strategy.ui.AllAppsColors.cancelContent: Long get() = action
val app.strategy.ui.AllAppsColors.confirmContainer: Long get() = button
val app.strategy.ui.AllAppsColors.confirmContent: Long get() = buttonText
val app.strategy.ui.AllAppsColors.disabledContainer: Long get() = disabledButton

/** The apps picked for the open app's rules. */
val AllAppsActivity.appRuleIds: androidx.compose.runtime.MutableState<Any?>
    get() = object : androidx.compose.runtime.MutableState<Any?> {
        override var value: Any?
            get() = pendingSelection
            set(v) { pendingSelection = v as Set<String> }
        override fun component1() = value
        override fun component2(): (Any?) -> Unit = { value = it }
    }

/** The rules panel's chosen rule. */
val AllAppsActivity.chosenRuleId: androidx.compose.runtime.MutableState<String> get() = selectedTagId

/** Rules can't be changed while the screen picks apps for another page. */
fun AllAppsActivity.isReadOnly(): Boolean = isSelectMode

/** A hint in place of an empty list. */
fun AllAppsActivity.EmptyHint(colors: app.strategy.ui.AllAppsColors, flag: Boolean, modifier: Modifier, textRes: Int, composer: Any, changed: Int, default: Int) =
    j1.callComposable(composer) {
        androidx.compose.foundation.layout.Box(modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            Text(getString(textRes), color = color(colors.secondaryText), fontSize = 14.sp)
        }
    }

/** The detail sheet's save: the picked rules lose the app (AllAppsActionLambda2, variant 3). */
class RuleClick(private val activity: AllAppsActivity, private val entry: app.strategy.ui.ManagedApp, private val kind: Int) : () -> Unit {
    override fun invoke() {
        app.strategy.ui.AllAppsActionLambda2(activity, entry, kind).invoke()
    }
}

// ---- ScreenContentLambda ----

/** Kind 2: the temporary access screen's head item, drawn with the list's packed colours. */
typealias AccessItem = app.activity.actions.PageColors

fun com.briteto.parent.temporaryaccess.TemporaryAccessActivity.AccessItemContent(colors: app.activity.actions.PageColors, composer: Any, changed: Int) =
    j1.callComposable(composer) { HeaderCard(accessColors(colors)) }

/** Kind 1: the unbind screen's state, drawn by its device header. */
typealias UninstallUiState = unbindstate.RenderUiState

fun ChildUnbindUninstallActivity.UninstallStateContent(state: unbindstate.RenderUiState, composer: Any, changed: Int) =
    renderDeviceHeader(state, createPalette(), j1.s_2.wrap(composer), changed)

/** Kind 7: an action of the family sheet, its words and their colour. */
class FamilyMemberItem(@JvmField val label: String)
class FamilyMemberStyle(@JvmField val textColor: Long)

/** Kind 11: the site-blocking retry words' colour. */
val app.solrador.SiteBlockingColors.textColor: Long get() = primaryText.value.toLong()

/** The last kind: a status card's state (the headline's flags, the message and two detail lines). */
class StatusUiState(
    @JvmField val expanded: Boolean,
    @JvmField val highlighted: Boolean,
    @JvmField val message: String,
    @JvmField val primaryDetail: String,
    @JvmField val secondaryDetail: String,
)

object StatusComponents {
    @JvmStatic
    fun StatusHeader(expanded: Boolean, highlighted: Boolean, modifier: Modifier, composer: Any, changed: Int) = j1.callComposable(composer) {
        Text(if (expanded) "▾" else "▸", modifier, color = if (highlighted) Color(0xFFF54A45) else Color.Unspecified)
    }

    @JvmStatic
    fun StatusBody(state: StatusUiState, composer: Any, changed: Int) = j1.callComposable(composer) {
        if (state.primaryDetail.isNotBlank()) Text(state.primaryDetail, fontSize = 15.sp)
    }

    @JvmStatic
    fun StatusDetails(message: String, extra: String, primary: String, secondary: String, composer: Any, changed: Int) =
        j1.callComposable(composer) {
            Column {
                if (message.isNotBlank()) Text(message, fontSize = 14.sp)
                if (extra.isNotBlank()) Text(extra, fontSize = 13.sp)
                if (secondary.isNotBlank()) Text(secondary, fontSize = 12.sp)
            }
        }
}

/** Modifier.verticalScroll with a remembered scroll state, for the decompiled content that drives the composer. */
object MelScreensScroll {
    @JvmStatic
    fun verticalScroll(modifier: Modifier, composer: Any): Modifier {
        var result: Modifier = modifier
        j1.callComposable(composer) {
            result = modifier.then(Modifier.verticalScroll(androidx.compose.foundation.rememberScrollState()))
        }
        return result
    }
}
