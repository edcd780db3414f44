/*
 * Edits one time-range rule in a Compose screen hosted by a layout-based activity: a screen rule
 * when the "is_screen" extra is true, an app rule otherwise. initView loads the rule named by
 * "tag_id" or builds a default one, then copies its apps, time ranges, days, type, allowance and
 * name into observable fields and sets up the title bar. The composables draw from those fields,
 * and their clicks go through the helper lambdas of app.strategy.ui, which receive this activity.
 * applyRuleChanges validates the fields and writes them back into rule, so it has to run before
 * the rule is stored. Pickers and dialogs appear while their flag or index fields are set, and the
 * overloads that take a composer let the helper lambdas compose the screen's parts.
 */
package com.briteto.parent.strategy.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.core.graphics.drawable.toBitmap
import repository.queryAllApplications as loadApplicationTables
import app.data.TaggedHolder
import app.ui.binding.StrategyRuleEditBinding as ActivityStrategyRuleEditBinding
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.strategy.ApplicationTable
import com.briteto.parent.login.model.strategy.RuleUsableTimes
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.view.CommonTitleBar
import com.yiqicheng.parental.R
import app.ui.common.CommonComposables
import dimens.dimenSp as spResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.ResourceUtils
import ruleedit.SelectedAppInfo
import app.strategy.ui.StrategyTimeRangeSheet
import app.strategy.ui.StrategyRuleEditActionLambda
import app.strategy.ui.StrategyRuleEditAction
import app.strategy.ui.SelectedAppDisplay
import app.keyboard.KeyboardActionTask
import app.strategy.ui.limitModeCardContent
import app.strategy.ui.StrategyEditCallback
import app.melnelin.TaskDispatcher
import com.drabelia.mkwebview.DispatchTask
import app.strategy.ui.StrategyFormSection
import app.strategy.ui.StrategyOptionsSection
import app.strategy.ui.StrategyRuleEditLambda
import app.strategy.ui.cancelButtonContent
import app.strategy.ui.confirmButtonContent
import app.strategy.ui.effectiveDateCardContent
import app.strategy.ui.ruleNameDecorationBox
import com.drabelia.mkbase.utils.ToastUtils
import app.strategy.AppRuleManager
import app.strategy.ScreenRuleRepository
import statusbar.StatusBarUtils
import strategy.StrategyUtils
import account.UserSession as UserManager
import java.util.Locale

/**
 * The editor state lives in fields of the activity itself, so the composables, the helper lambdas
 * that get this activity, and applyRuleChanges all work on one shared copy.
 */
class StrategyRuleEditActivity : BaseActivity(R.layout.activity_strategy_rule_edit) {

    /**
     * The layout's binding, resolved through TaggedHolder for this activity; initView uses its
     * commonTitle and composeView.
     */
    private val binding: ActivityStrategyRuleEditBinding by TaggedHolder(ActivityStrategyRuleEditBinding::class.java, this)

    /**
     * True only when the launching intent carries "is_screen" as true; a missing extra means an
     * app rule. This flag decides which store initView reads, the default days, how the rule is
     * named and whether apps are kept on save.
     */
    val isNewRule: Boolean by lazy { intent.getBooleanExtra("is_screen", false) }
    /**
     * The rule id from "tag_id", or an empty string when the extra is absent; a non-blank value
     * turns the screen into an edit (see isEditing).
     */
    val tagId: String by lazy { intent.getStringExtra("tag_id").orEmpty() }

    /**
     * Assigned once in initView, either from the stored rule as StrategyUtils copies it or as a
     * new default; reading it before initView throws. applyRuleChanges writes the editor fields
     * back into it.
     */
    lateinit var rule: StrategyTable.TimeRangeRuleItem
    /**
     * Selected package names in first-added order; the set drops repeats. Compose does not observe
     * this set, so AppsCard only notices a change when countState changes as well.
     */
    val selectedPackages = LinkedHashSet<String>()
    /**
     * Working copies of the rule's time ranges in a snapshot list, so adding, replacing or
     * removing an entry recomposes TimeRangesSection; on save the rule receives copies of them.
     */
    val usableTimeRanges = mutableStateListOf<RuleUsableTimes>()

    /**
     * The name field's text; tagName below is the same state under a second name, for code that
     * reads or writes it directly.
     */
    val ruleName = mutableStateOf("")
    private var tagName by ruleName
    /**
     * Whether the rule is on. Read as ruleEnabled, it also enables or disables the day chips, mode
     * options, duration row and time-range controls, and RuleSettingsSection draws its covering
     * panel while it is false.
     */
    val toggleState = mutableStateOf(true)
    private var ruleEnabled by toggleState
    /**
     * Bit mask of the chosen days (see BasicInfoCard). Zero means no day and fails validation. New
     * app rules start at 31, the lowest five bits, and new screen rules at 64.
     */
    var weekDay by mutableIntStateOf(0)
    /**
     * Holds the daily allowance in seconds, read and written as durationSeconds; initView sets it
     * to the stored allowance, or to 5400 (90 minutes) when that is not positive.
     */
    val selectedOptionState = mutableIntStateOf(0)
    private var durationSeconds by selectedOptionState

    // 0: duration and time ranges, 1: duration only, 2: time ranges only, 3: disabled
    var ruleType by mutableIntStateOf(2)

    // Limit mode the rule falls back to while its type is "disabled".
    var limitModeSelection by mutableIntStateOf(0)

    // Bumped when the selected apps change so the app list recomposes.
    val countState = mutableIntStateOf(0)
    /**
     * validHour is the same counter as countState, read by AppsCard.
     */
    private var validHour by countState
    /**
     * Read as showDurationPicker, this decides whether ScreenContent shows DurationPickerSheet;
     * closing the sheet runs StrategyRuleEditActionLambda kind 13.
     */
    val showDurationSection = mutableStateOf(false)
    private var showDurationPicker by showDurationSection
    /**
     * Index of the time range being edited, or null while no range sheet is open. An index past
     * the end of usableTimeRanges opens the sheet at 16:00 to 18:00 and appends on confirm; an
     * index inside the list replaces that entry.
     */
    val selectedTimeSlotIndex = mutableStateOf<Int?>(null)
    var editingTimeRangeIndex by selectedTimeSlotIndex
    /**
     * Read as showDeleteDialog: the title bar's delete text sets it, and ScreenContent shows
     * DeleteRuleDialog while it is true.
     */
    val showLimitSection = mutableStateOf(false)
    var showDeleteDialog by showLimitSection
    /** The HarmonyOS tip shown instead of the app picker (StrategyRuleEditActionLambda 10; 1 and 4 close it). */
    val showTimeSection = mutableStateOf(false)
    /**
     * Set when the enable switch is turned off, and cleared by either way of closing
     * DisabledNoticeDialog.
     */
    private var showDisabledNotice by mutableStateOf(false)
    /** Whether the name field holds a name of the user's (StrategyEditCallback 0); automatic naming stops while it does. */
    val nameValidState = mutableStateOf(false)
    private var tagNameEdited by nameValidState

    /**
     * True whenever a tagId was passed, whether or not a stored rule with that id was found. It
     * shows the delete action, selects the edit titles and stops automatic naming.
     */
    private val isEditing: Boolean by lazy { tagId.isNotBlank() }

    /**
     * The picker's answer ("result_selected_packages") replaces the whole selection; blank names
     * are dropped (TaskDispatcher's package-selection branch). A cancelled picker changes nothing.
     */
    val selectAppLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> TaskDispatcher(this, 1).onActivityResult(result) }

    /**
     * Label plus a single-line name field. Each keystroke goes to StrategyEditCallback kind 0
     * rather than being assigned here, so the field shows only what that callback stores back into
     * ruleName.
     */
    @Composable
    fun RuleNameRow() {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = getString(R.string.strategy_rule_name),
                color = secondaryTextColor(),
                fontSize = spResource(R.dimen.sp_12),
                maxLines = 1
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.dp_8)))
            // The field takes the remaining width through weight. Because the background and
            // border come before the horizontal padding in the chain, the text starts 8dp inside
            // the outline.
            BasicTextField(
                value = tagName,
                onValueChange = { StrategyEditCallback(this@StrategyRuleEditActivity, 0)(it) },
                modifier = Modifier
                    .weight(1f)
                    .height(dimensionResource(R.dimen.dp_32))
                    .background(mainBackgroundColor(), RoundedCornerShape(dimensionResource(R.dimen.dp_4)))
                    .border(
                        dimensionResource(R.dimen.dp_1),
                        outlineColor(),
                        RoundedCornerShape(dimensionResource(R.dimen.dp_4))
                    )
                    .padding(horizontal = dimensionResource(R.dimen.dp_8)),
                textStyle = TextStyle(color = textColor(), fontSize = spResource(R.dimen.sp_12)),
                singleLine = true,
                cursorBrush = SolidColor(accentColor()),
                // Shows the name hint while the name is empty.
                decorationBox = ruleNameDecorationBox(this@StrategyRuleEditActivity)
            )
        }
    }

    @Composable
    fun AppsCard() {
        // Reading the counter subscribes this card to it. Without this read, a change to the plain
        // package set would not redraw the card or refresh the count taken on the next line.
        val version = validHour
        val count = selectedPackages.size
        // The apps, then the rule's name and its switch; a screen rule shows the switch alone.
        SectionCard(j1.DecompiledLambda.scoped(StrategyFormSection(this, count, version)))
    }

    /**
     * One radio-style row of the limit-mode list. It is checked when ruleType equals type and
     * greyed out while the rule is off, and a tap calls StrategyRuleEditAction with the type and
     * kind 0.
     */
    @Composable
    fun LimitModeOption(label: String, type: Int) {
        val selected = ruleType == type
        CheckOptionRow(label, selected, Modifier.fillMaxWidth(), ruleEnabled) {
            StrategyRuleEditAction(this@StrategyRuleEditActivity, type, 0)()
        }
    }

    /**
     * Bold 16sp heading with an 8dp gap below it; SectionSubtitle below is the 15sp form.
     */
    @Composable
    fun SectionTitle(text: String) {
        Text(
            text = text,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dp_8)),
            color = textColor(),
            fontSize = spResource(R.dimen.sp_16),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Shows an app's icon at 44dp with rounded corners. A grey tile with the label's first letter
     * stands in while the icon loads and whenever no icon can be made.
     */
    @Composable
    fun AppIcon(app: SelectedAppInfo) {
        val context = LocalContext.current.applicationContext
        // Keyed on the icon string, so a different icon restarts the load. The value starts as
        // null, which shows the letter tile until decoding finishes.
        val iconState = produceState<ImageBitmap?>(initialValue = null, app.icon) {
            // Decoding and the package-manager lookup run on the IO dispatcher, so neither blocks
            // the main thread.
            value = withContext(Dispatchers.IO) {
                // First tries the stored string as Base64 image bytes. Bad Base64 throws and
                // unreadable bytes make BitmapFactory return null; either way this step gives
                // null.
                runCatching {
                    val bytes = Base64.decode(app.icon, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                }.getOrNull() ?: runCatching {
                    context.packageManager.getApplicationIcon(app.packageName).toBitmap().asImageBitmap()
                }.getOrNull()
            }
        }
        val shape = RoundedCornerShape(dimensionResource(R.dimen.dp_6))
        if (iconState.value != null) {
            Image(
                bitmap = iconState.value!!,
                contentDescription = app.label,
                modifier = Modifier.size(dimensionResource(R.dimen.dp_44)).clip(shape),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.dp_44))
                    .background(Color(0xFF6B7280), shape),
                contentAlignment = Alignment.Center
            ) {
                // Trims the label, takes its first character and upper-cases it with the root
                // locale, so the result does not depend on the device language; a blank label
                // leaves the tile empty.
                Text(
                    text = app.label.trim().take(1).uppercase(Locale.ROOT),
                    color = Color.White,
                    fontSize = spResource(R.dimen.sp_18),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /**
     * A 52dp column holding the icon with a round remove badge at its top-right corner, then the
     * label cut to one line.
     */
    @Composable
    fun AppItem(app: SelectedAppInfo) {
        Column(
            modifier = Modifier.width(dimensionResource(R.dimen.dp_52)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.size(dimensionResource(R.dimen.dp_44))) {
                AppIcon(app)
                // The badge is shifted 4dp right and 4dp up, so it hangs over the icon's corner
                // instead of sitting inside it.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = dimensionResource(R.dimen.dp_4), y = -dimensionResource(R.dimen.dp_4))
                        .size(dimensionResource(R.dimen.dp_16))
                        .background(Color(0x73000000), CircleShape)
                        .noRippleClickable {
                            // A tap on the badge passes this app's package, label and icon to
                            // KeyboardActionTask kind 13 together with this screen.
                            KeyboardActionTask(13, this@StrategyRuleEditActivity, SelectedAppDisplay(app.packageName, app.label, app.icon)).invoke()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "\u00d7",
                        color = Color.White,
                        fontSize = spResource(R.dimen.sp_12),
                        textAlign = TextAlign.Center
                    )
                }
            }
            Text(
                text = app.label,
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.dp_6)),
                color = secondaryTextColor(),
                fontSize = spResource(R.dimen.sp_11),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * Lists the selected apps in selection order with a label and icon for each, and rebuilds both
     * lookups only when version changes.
     */
    @Composable
    fun SelectedAppList(version: Int, modifier: Modifier) {
        // Loads every application table row and indexes the rows by package name. Because the
        // block is keyed on version, a changed selection reloads the table while other
        // recompositions reuse it.
        val installedApps = remember(version) {
            loadApplicationTables().associateBy { app: ApplicationTable -> app.packageName }
        }
        // associateWith on the ordered set keeps the order in which packages were added, with one
        // entry per package.
        val appItems = remember(version) {
            selectedPackages.associateWith { packageName ->
                val app = installedApps[packageName]
                // The label is the row's non-blank label, else the row's package name; a package
                // with no row at all shows its bare package name.
                val label = app?.let { it.packageLabel?.takeIf { text -> !text.isBlank() } ?: it.packageName }
                    ?: packageName
                // The icon is the row's non-blank icon, else the icon that AppDb's appDao returns
                // for the package, else an empty string.
                val icon = app?.packageIcon?.takeIf { !it.isBlank() }
                    ?: AppDb.appDao().queryPackageIcon(packageName)
                    ?: ""
                SelectedAppInfo(packageName, label, icon)
            }
        }
        // A horizontal list with a fixed height of 68dp and 12dp between items.
        LazyRow(
            modifier = modifier.height(dimensionResource(R.dimen.dp_68)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dp_12)),
            verticalAlignment = Alignment.Top
        ) {
            // Items are the map's values in insertion order, so the row follows selection order.
            items(appItems.values.toList()) { app ->
                AppItem(app)
            }
        }
    }

    /**
     * The title fills the spare width and is cut to one line; the count badge on the right comes
     * from strategy_app_count on a faint accent background.
     */
    @Composable
    fun SelectedAppsHeader(count: Int) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = getString(R.string.strategy_selected_apps),
                modifier = Modifier.weight(1f),
                color = textColor(),
                fontSize = spResource(R.dimen.sp_16),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = getString(R.string.strategy_app_count, count),
                modifier = Modifier
                    .background(accentColor().copy(alpha = 0.1f), RoundedCornerShape(dimensionResource(R.dimen.dp_4)))
                    .padding(
                        horizontal = dimensionResource(R.dimen.dp_8),
                        vertical = dimensionResource(R.dimen.dp_2)
                    ),
                color = accentColor(),
                fontSize = spResource(R.dimen.sp_12),
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * Shared body of the duration and time-range sheets: a bold title, the caller's wheels, then
     * cancel and confirm buttons. The navigation-bar inset padding keeps the buttons above the
     * system bar.
     */
    @Composable
    fun PickerSheetContent(
        title: String,
        onCancel: () -> Unit,
        content: @Composable () -> Unit,
        onConfirm: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(
                    start = dimensionResource(R.dimen.dp_20),
                    top = dimensionResource(R.dimen.dp_22),
                    end = dimensionResource(R.dimen.dp_20),
                    bottom = dimensionResource(R.dimen.dp_26)
                )
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = textColor(),
                fontSize = spResource(R.dimen.sp_20),
                fontWeight = FontWeight.Bold
            )
            content()
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.dp_42)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dp_16)),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons have weight 1, so each gets half of the width left after the 16dp
                // gap.
                Button(
                    onClick = onCancel,
                    modifier = Modifier.weight(1f).height(dimensionResource(R.dimen.dp_48)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.dp_12)),
                    colors = ButtonDefaults.buttonColors(containerColor = mainBackgroundColor()),
                    content = cancelButtonContent(this@StrategyRuleEditActivity)
                )
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f).height(dimensionResource(R.dimen.dp_48)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.dp_12)),
                    colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                    content = confirmButtonContent(this@StrategyRuleEditActivity)
                )
            }
        }
    }

    /**
     * A 40dp row with a check circle and a label. The row and the circle each take the click, both
     * through onClick, and both ignore taps when enabled is false.
     */
    @Composable
    fun CheckOptionRow(label: String, selected: Boolean, modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
        Row(
            modifier = modifier
                .height(dimensionResource(R.dimen.dp_40))
                .noRippleClickable(enabled) { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            CheckCircle(selected, enabled, onClick)
            Spacer(Modifier.width(dimensionResource(R.dimen.dp_8)))
            Text(text = label, color = textColor(), fontSize = spResource(R.dimen.sp_15))
        }
    }

    /**
     * Bold 15sp subtitle with an 8dp gap below, used above the duration and time-range parts.
     */
    @Composable
    fun SectionSubtitle(text: String) {
        Text(
            text = text,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dp_8)),
            color = textColor(),
            fontSize = spResource(R.dimen.sp_15),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Builds the whole page: a scrolling list above the fixed save bar, then whichever sheet or
     * dialog the editor fields call for. Each overlay is composed only while its flag or index is
     * set, so clearing that field is what closes it.
     */
    @Composable
    fun ScreenContent() {
        // Kept at this level so the time-range confirm can scroll the list to its end after a
        // range is saved.
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        Box(modifier = Modifier.fillMaxSize().background(mainBackgroundColor())) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Takes the height left above SaveBar through weight, so the save bar stays pinned
                // at the bottom while the cards scroll.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = listState,
                    contentPadding = PaddingValues(
                        start = dimensionResource(R.dimen.dp_10),
                        top = dimensionResource(R.dimen.dp_8),
                        end = dimensionResource(R.dimen.dp_10),
                        bottom = dimensionResource(R.dimen.dp_10)
                    )
                ) {
                    // The first card (apps, name and switch) and the rule's settings.
                    StrategyEditCallback(this@StrategyRuleEditActivity, 2)(this)
                }
                SaveBar()
            }
        }
        if (showDurationPicker) {
            // The sheet opens on the current allowance in whole minutes. App rules open at one
            // minute or more, while screen rules may open at zero. Example: 5400 seconds gives 90,
            // shown as 1 and 30; 30 seconds gives 0, which is raised to 1 for an app rule.
            val initialMinutes = (durationSeconds / 60).coerceAtLeast(if (!isNewRule) 1 else 0)
            DurationPickerSheet(
                minutes = initialMinutes,
                onDismiss = { StrategyRuleEditActionLambda(this@StrategyRuleEditActivity, 13)() },
                onConfirm = StrategyEditCallback(this@StrategyRuleEditActivity, 3) as (Int) -> Unit
            )
        }
        val editingIndex = editingTimeRangeIndex
        if (editingIndex != null) {
            // getOrNull gives null for an index past the list, and that is how adding a range is
            // told apart from editing one.
            val times = usableTimeRanges.getOrNull(editingIndex)
            // A new range opens on 16:00 to 18:00.
            val start = StrategyUtils.parseMinutes(times?.start ?: "16:00")
            val end = StrategyUtils.parseMinutes(times?.end ?: "18:00")
            // The sheet's wheels: start hour and minute, end hour and minute, each clamped to the day.
            val wheels = remember(editingIndex) {
                // Example: a start of 570 minutes gives the wheels 9 and 30. Keyed on the index,
                // so moving to another range resets the wheels; this block also leaves composition
                // once the index is cleared, so reopening starts fresh.
                listOf((start / 60).coerceIn(0, 23), (start % 60).coerceIn(0, 59), (end / 60).coerceIn(0, 23), (end % 60).coerceIn(0, 59)).map { mutableIntStateOf(it) }
            }
            // Receives the start and end as minutes since midnight from the sheet.
            val onConfirm: (Int, Int) -> Unit = { startMinutes, endMinutes ->
                // A range has to end after it starts; an equal end is refused too.
                if (startMinutes >= endMinutes) {
                    // editingTimeRangeIndex stays set, so the sheet remains open for a correction.
                    // Example: 18:00 to 08:00 (1080 and 480) is refused, so a range can never
                    // cross midnight.
                    ToastUtils.show(getString(R.string.strategy_end_after_start))
                } else {
                    val range = RuleUsableTimes()
                    // Zero-padded hours and minutes, formatted with the root locale so the digits
                    // stay ASCII; for example 570 becomes "09:30".
                    range.start = String.format(Locale.ROOT, "%02d:%02d", startMinutes / 60, startMinutes % 60)
                    range.end = String.format(Locale.ROOT, "%02d:%02d", endMinutes / 60, endMinutes % 60)
                    // An existing index is replaced in place; the past-the-end index used for
                    // adding appends instead.
                    if (editingIndex in usableTimeRanges.indices) {
                        usableTimeRanges[editingIndex] = range
                    } else {
                        usableTimeRanges.add(range)
                    }
                    // Clearing the index closes the sheet.
                    editingTimeRangeIndex = null
                    // Refreshes the automatic name, which only changes anything for a new rule
                    // whose name the user has not typed.
                    refreshAutoName()
                    scope.launch {
                        // Scrolls to the last list item; coerceAtLeast(0) stops an empty list from
                        // asking for index -1.
                        listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
                    }
                }
            }
            // Builds the range sheet through StrategyTimeRangeSheet from the dismiss action
            // (StrategyRuleEditActionLambda kind 0), the confirm handler above and the four wheel
            // states, then composes it here with the current composer.
            @Suppress("UNCHECKED_CAST")
            StrategyTimeRangeSheet(this, StrategyRuleEditActionLambda(this@StrategyRuleEditActivity, 0), onConfirm as Function2<Any?, Any?, Any?>, wheels[0], wheels[1], wheels[2], wheels[3])
                .invoke(null, j1.s_2.wrap(currentComposer), 0)
        }
        if (showDeleteDialog) {
            DeleteRuleDialog()
        }
        if (showTimeSection.value) {
            HarmonyTipDialog()
        }
        if (showDisabledNotice) {
            DisabledNoticeDialog()
        }
    }

    @Composable
    fun TimeRangeItem(index: Int, times: RuleUsableTimes, enabled: Boolean, modifier: Modifier) {
        // The outer 52dp box holds a 44dp tile pinned to its bottom, which leaves 8dp above the
        // tile. The badge sits 4dp down from the top-right corner, so it overlaps the tile's edge.
        Box(modifier = modifier.height(dimensionResource(R.dimen.dp_52))) {
            // Tapping the tile passes its index to StrategyRuleEditAction kind 1, and the badge
            // below uses kind 2; both ignore taps while the rule is off.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dp_44))
                    .align(Alignment.BottomStart)
                    .background(mainBackgroundColor(), RoundedCornerShape(dimensionResource(R.dimen.dp_6)))
                    .border(
                        dimensionResource(R.dimen.dp_1),
                        outlineColor(),
                        RoundedCornerShape(dimensionResource(R.dimen.dp_6))
                    )
                    .noRippleClickable(enabled) { StrategyRuleEditAction(this@StrategyRuleEditActivity, index, 1)() },
                contentAlignment = Alignment.Center
            ) {
                // Shows the stored strings as they are, for example "09:30 - 11:00".
                Text(
                    text = times.start + " - " + times.end,
                    color = textColor(),
                    fontSize = spResource(R.dimen.sp_14),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = dimensionResource(R.dimen.dp_4))
                    .size(dimensionResource(R.dimen.dp_20))
                    .background(Color(0xFFFF4D4F), CircleShape)
                    .noRippleClickable(enabled) { StrategyRuleEditAction(this@StrategyRuleEditActivity, index, 2)() },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_strategy_delete_small),
                    contentDescription = getString(R.string.strategy_delete),
                    modifier = Modifier.size(dimensionResource(R.dimen.dp_12)),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        }
    }

    @Composable
    fun BasicInfoCard() {
        // The days it applies: one chip a day (day 0 is bit 1, day 6 bit 64), five to a row.
        SectionCard(effectiveDateCardContent(this@StrategyRuleEditActivity))
    }

    /**
     * A vertical wheel of two-digit values. Padding lets the first and last values reach the
     * middle slot, snapping stops each fling on a whole row, and the first visible row counts as
     * the chosen one and is reported through onSelected.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun WheelPicker(
        range: IntRange,
        selected: Int,
        modifier: Modifier,
        height: Dp,
        itemHeight: Dp,
        fontSize: TextUnit,
        selectedColor: Color,
        normalColor: Color,
        onSelected: (Int) -> Unit
    ) {
        // The list of values is rebuilt only when range changes.
        val values = remember(range) { range.toList() }
        // Row height in whole pixels, used to place the two guide lines.
        val itemHeightPx = with(LocalDensity.current) { itemHeight.roundToPx() }
        val lineWidth = dimensionResource(R.dimen.dp_1)
        val lineColor = outlineColor()
        // Starts on the selected value clamped into the range; for example range 0..59 with
        // selected 75 starts on index 59. The initial index is used only when the state is first
        // created.
        val listState = rememberLazyListState(selected.coerceIn(range) - range.first)
        val flingBehavior = rememberSnapFlingBehavior(listState)
        val scope = rememberCoroutineScope()
        // Since the vertical padding is half the spare height, the first visible item is the one
        // in the middle slot. Example: a 132dp wheel with 44dp rows has 44dp padding, so index 0
        // shows in the middle when the list is at its top.
        val centerIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
        val currentIndex = centerIndex.value
        // Runs whenever the centred index changes and reports its value. It skips the value the
        // caller already holds, so the starting position is not echoed back.
        LaunchedEffect(currentIndex) {
            val value = values.getOrNull(currentIndex)
            if (value != null && value != selected) {
                onSelected(value)
            }
        }
        Box(
            modifier = modifier
                .height(height)
                .drawBehind {
                    // The guide lines frame the middle slot: in a 132dp wheel with 44dp rows they
                    // fall at 44dp and 88dp.
                    val top = (size.height - itemHeightPx) / 2
                    val bottom = top + itemHeightPx
                    val strokePx = lineWidth.toPx()
                    drawLine(lineColor, Offset(0f, top), Offset(size.width, top), strokePx)
                    drawLine(lineColor, Offset(0f, bottom), Offset(size.width, bottom), strokePx)
                }
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth().height(height),
                state = listState,
                contentPadding = PaddingValues(vertical = (height - itemHeight) / 2),
                horizontalAlignment = Alignment.CenterHorizontally,
                flingBehavior = flingBehavior
            ) {
                // Each row compares its own index with the centred one, so the highlight follows
                // the scroll.
                itemsIndexed(values) { index, value ->
                    val isSelected = index == centerIndex.value
                    WheelPickerItem(
                        value,
                        isSelected,
                        fontSize,
                        if (isSelected) selectedColor else normalColor,
                        itemHeight
                    ) {
                        // A tap scrolls the row to the top of the list, which the padding shows in
                        // the middle slot; the effect above then reports the new value.
                        scope.launch { listState.animateScrollToItem(index) }
                    }
                }
            }
        }
    }

    /**
     * One wheel row showing the value as two digits, bold when selected; for example 5 shows as
     * "05". The 8dp top padding lowers the text inside its fixed-height row.
     */
    @Composable
    fun WheelPickerItem(value: Int, selected: Boolean, fontSize: TextUnit, color: Color, height: Dp, onClick: () -> Unit) {
        Text(
            text = "%02d".format(value),
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .noRippleClickable { onClick() }
                .padding(top = dimensionResource(R.dimen.dp_8)),
            color = color,
            fontSize = fontSize,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }

    // Fills the rule from the editor state; throws IllegalArgumentException with a user-facing message when invalid.
    fun applyRuleChanges() {
        // App rules with a type that uses an allowance get 5400 seconds (90 minutes) when none is
        // set, before the allowance check below can fail.
        if (!isNewRule && (ruleType == 0 || ruleType == 1) && durationSeconds <= 0) {
            durationSeconds = 5400
        }
        // App rules need at least one app, unless isHarmonyOsApp is true.
        if (!isNewRule && selectedPackages.isEmpty() && !isHarmonyOsApp()) {
            throw IllegalArgumentException(getString(R.string.strategy_validation_app_required))
        }
        // The checks run in this order, so the first missing part is the one reported.
        if (weekDay <= 0) {
            throw IllegalArgumentException(getString(R.string.strategy_validation_day_required))
        }
        // Types 0 and 1 need an allowance. For app rules the default above has already replaced a
        // zero value, so this check only fails for screen rules.
        if ((ruleType == 0 || ruleType == 1) && durationSeconds <= 0) {
            throw IllegalArgumentException(getString(R.string.strategy_validation_duration_required))
        }
        // Types 0 and 2 need at least one time range. Type 3 passes all three type checks and
        // needs only its days, plus apps for an app rule.
        if ((ruleType == 0 || ruleType == 2) && usableTimeRanges.isEmpty()) {
            throw IllegalArgumentException(getString(R.string.strategy_validation_range_required))
        }
        // A disabled rule (type 3) stores its allowance and ranges the way its fallback mode
        // would. Example: type 3 with a fallback of 1 keeps the allowance and clears the ranges.
        val effectiveType = if (ruleType == 3) limitModeSelection else ruleType
        rule.isEnabled = ruleEnabled
        rule.weekDay = weekDay
        // Screen rules are always named after their days. App rules keep the trimmed typed name,
        // or buildRuleName's name when that is blank.
        rule.tagName = (
            if (isNewRule) {
                StrategyUtils.weekDayNames(this, weekDay)
            } else {
                tagName.trim().ifBlank { buildRuleName() }
            }
        )
        // The type itself is stored as it is, 3 included, while the two fields below follow the
        // effective type.
        rule.ruleType = ruleType
        // -1 marks "no allowance" for range-only rules; for example type 2 stores -1 whatever
        // durationSeconds holds.
        rule.canUseSecond = if (effectiveType == 2) -1 else durationSeconds
        // Duration-only rules keep no ranges; the other types get copies of the working list made
        // by StrategyUtils.copyUsableTimes.
        rule.usableTimes = if (effectiveType == 1) emptyList() else StrategyUtils.copyUsableTimes(usableTimeRanges)
        // Screen rules save no apps, set secondIncludeWhiteApp to 0 and stop here.
        if (isNewRule) {
            rule.appPackageNames = mutableListOf()
            rule.secondIncludeWhiteApp = 0
            return
        }
        // App rules save the selection as a list in the order it was built.
        rule.appPackageNames = selectedPackages.toMutableList()
    }

    /**
     * Builds the automatic name. Screen rules use their day names. App rules use the mode label
     * alone when no app is chosen, and otherwise combine the app count text and the mode label
     * through strategy_generated_app_rule_name; for example three apps with type 1 fill that
     * format with the count for 3 and the duration label.
     */
    fun buildRuleName(): String {
        if (isNewRule) {
            return StrategyUtils.weekDayNames(this, weekDay)
        }

        val limitDesc = getString(
            when (ruleType) {
                1 -> R.string.strategy_limit_mode_duration
                2 -> R.string.strategy_limit_mode_range
                // Type 0 and any unknown type use the label for both limits.
                3 -> R.string.strategy_limit_mode_disabled
                else -> R.string.strategy_limit_mode_both
            }
        )

        if (selectedPackages.isEmpty()) return limitDesc

        return getString(R.string.strategy_generated_app_rule_name, getString(R.string.strategy_app_count, selectedPackages.size), limitDesc)
    }

    /**
     * Each colour helper reads its theme attribute afresh on every call, so the colours follow the
     * activity's current theme.
     */
    fun mainBackgroundColor(): Color = Color(ResourceUtils.getAttrColor(this, R.attr.mainBackground))

    fun itemBackgroundColor(): Color = Color(ResourceUtils.getAttrColor(this, R.attr.itemViewBackground))

    /**
     * Treats the background as dark when its relative luminance is below 0.25; the dashed add
     * tiles use this to pick a stronger tint.
     */
    fun isDarkBackground(): Boolean = mainBackgroundColor().luminance() < 0.25f

    fun outlineColor(): Color = Color(ResourceUtils.getAttrColor(this, R.attr.colorOutline))

    fun accentColor(): Color = Color(ResourceUtils.getAttrColor(this, R.attr.secondButtonAccentColor))

    fun textColor(): Color = Color(ResourceUtils.getAttrColor(this, R.attr.viewTextAccentColor))

    fun secondaryTextColor(): Color = Color(ResourceUtils.getAttrColor(this, R.attr.viewTextSecondColor))

    /**
     * The dashed "+" tile in front of the app list. A tap opens SelectAppNewActivity, and the
     * picker's answer returns through selectAppLauncher.
     */
    @Composable
    fun AddAppButton() {
        Column(
            modifier = Modifier.width(dimensionResource(R.dimen.dp_52)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The accent tint is 16% opaque on a dark background and 5% on a light one; the dashed
            // outline is drawn behind the same rounded shape.
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.dp_44))
                    .background(
                        accentColor().copy(alpha = if (isDarkBackground()) 0.16f else 0.05f),
                        RoundedCornerShape(dimensionResource(R.dimen.dp_6))
                    )
                    .dashedBorder(accentColor(), dimensionResource(R.dimen.dp_6))
                    .noRippleClickable {
                        // Passes the current selection, in its current order, as an ArrayList
                        // under "selected_packages".
                        selectAppLauncher.launch(
                            Intent(this@StrategyRuleEditActivity, SelectAppNewActivity::class.java)
                                .putStringArrayListExtra("selected_packages", ArrayList(selectedPackages))
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(text = "+", color = accentColor(), fontSize = spResource(R.dimen.sp_28))
            }
            Text(
                text = getString(R.string.strategy_add_app),
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.dp_6)),
                color = accentColor(),
                fontSize = spResource(R.dimen.sp_11),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * Another name for refreshAutoName, for callers that use this one.
     */
    fun syncTagName() = refreshAutoName()

    /** The chips, titles and app rows of this screen for the content lambdas of app.strategy.ui, which pass the composer themselves. */
    fun DayChip(label: String, dayFlag: Int, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { WeekDayChip(label, dayFlag, Modifier) }

    /**
     * The overloads from here on take a composer and a changed flag and forward to the composable
     * named inside them; the changed flag is not passed on.
     */
    fun WeekDayChip(label: String, dayFlag: Int, modifier: Modifier, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { WeekDayChip(label, dayFlag, modifier) }

    fun SubSectionTitle(text: String, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { SectionSubtitle(text) }

    fun AppCountHeader(count: Int, changed: Int, composer: j1.o_2) = j1.callComposable(composer) { SelectedAppsHeader(count) }

    fun AppSelectionSection(version: Int, changed: Int, composer: j1.o_2) = j1.callComposable(composer) { SelectedAppsRow(version) }

    /** The selected apps list (app.increment.PackageScreenLambda kind 2). */
    fun EditorContent(version: Int, changed: Int, composer: j1.o_2, modifier: Modifier) = j1.callComposable(composer) { SelectedAppList(version, modifier) }

    fun AddAppButton(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { AddAppButton() }

    /**
     * Composes the full app item, with its remove badge and label.
     */
    @JvmName("RemovableAppItem")
    internal fun RemovableAppItem(app: app.strategy.ui.SelectedAppDisplay, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { AppItem(SelectedAppInfo(app.packageName, app.label, app.icon)) }

    /**
     * Composes only AppIcon for the app, without the badge and label that AppItem adds.
     */
    @JvmName("AppItem")
    internal fun AppItem(app: app.strategy.ui.SelectedAppDisplay, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { AppIcon(SelectedAppInfo(app.packageName, app.label, app.icon)) }

    /**
     * Forwards to TimeRangePickerSheet; the start and end are minutes since midnight.
     */
    fun TimeRangePicker(startMinutes: Int, endMinutes: Int, onDismiss: () -> Unit, onConfirm: (Int, Int) -> Unit, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { TimeRangePickerSheet(startMinutes, endMinutes, onDismiss, onConfirm) }

    /**
     * Unpacks its arguments: the Long colour is read back as the ULong bits of a Color, the Float
     * height becomes a Dp, and the Long size becomes a text unit.
     */
    fun TimeText(value: Int, selected: Boolean, fontSize: Long, color: Long, height: Float, onClick: () -> Unit, composer: Any, changed: Int) = j1.callComposable(composer) { WheelPickerItem(value, selected, j1.textUnit(fontSize), Color(color.toULong()), Dp(height), onClick) }

    /** A time wheel of [height] with rows of [itemHeight]; the centre row's text size is [fontSize] (the two nearer and farther sizes the callers pass are drawn at it too). */
    @Suppress("UNCHECKED_CAST")
    fun WheelPicker(range: IntRange, selected: Int, modifier: Modifier, height: Float, itemHeight: Float, fontSize: Long, nearFontSize: Long, farFontSize: Long, onSelected: Function1<*, *>, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { WheelPicker(range, selected, modifier, Dp(height), Dp(itemHeight), j1.textUnit(fontSize), accentColor(), secondaryTextColor()) { (onSelected as (Int) -> Any?)(it) } }

    fun TimeSeparator(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { TimeSeparator() }

    /** The editor's parts as StrategyRuleEditLambda (their restart lambdas), StrategyFormSection and StrategyOptionsSection call them. */
    fun ScreenContent(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { ScreenContent() }

    fun AppsCard(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { AppsCard() }

    fun RuleNameRow(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { RuleNameRow() }

    fun EnableRuleRow(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { EnableRuleRow() }

    fun BasicInfoCard(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { BasicInfoCard() }

    fun LimitCards(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { LimitCards() }

    fun DurationRow(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { DurationRow() }

    fun TimeRangesSection(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { TimeRangesSection() }

    fun SectionDivider(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { SectionDivider() }

    fun RuleSettingsSection(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { RuleSettingsSection() }

    fun SaveBar(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { SaveBar() }

    fun DeleteRuleDialog(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { DeleteRuleDialog() }

    fun HarmonyTipDialog(changed: Int, composer: j1.o_2) = j1.callComposable(composer) { HarmonyTipDialog() }

    /** The colour of the picker sheets, packed (the time-range sheet gives it to the navigation bar). */
    fun pageState(): Long = itemBackgroundColor().value.toLong()

    /** A picker sheet: [title], [content], then cancel ([onDismiss]) and confirm ([onConfirm]) (StrategyTimeRangeSheet). */
    @OptIn(ExperimentalMaterial3Api::class)
    fun BottomSheetLayout(title: String, onDismiss: Function0<*>, content: Function2<Any?, Any?, Any?>, onConfirm: Function0<*>, composer: j1.o_2, changed: Int) = j1.callComposable(composer) {
        // Opens fully expanded because the partially expanded state is skipped. Swiping it away or
        // tapping outside calls onDismiss, just like the cancel button.
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = dimensionResource(R.dimen.dp_24), topEnd = dimensionResource(R.dimen.dp_24)),
            containerColor = itemBackgroundColor()
        ) {
            // The content lambda is called with the current composer and a changed flag of 0.
            PickerSheetContent(title, { onDismiss() }, { content(currentComposer, 0) }, { onConfirm() })
        }
    }

    /** The same sheet under the name its restart lambda (RuleEditContentLambda kind 3) calls. */
    fun RuleEditScaffold(title: String, onDismiss: Function0<*>, content: r1.b_2, onConfirm: Function0<*>, composer: j1.o_2, changed: Int) =
        BottomSheetLayout(title, onDismiss, content, onConfirm, composer, changed)

    /** Packed colours for the Java content lambdas. */
    @JvmName("getSecondaryTextColor")
    fun secondaryTextColorPacked(): Long = secondaryTextColor().value.toLong()

    /**
     * Each packed colour is the Color's ULong bits reinterpreted as a Long; turning one back needs
     * toULong, as TimeText does.
     */
    @JvmName("getTitleTextColor")
    fun titleTextColorPacked(): Long = textColor().value.toLong()

    /**
     * Replaces the name with buildRuleName only for a new entry (no tagId) whose name the user has
     * not typed; in every other case it leaves the name alone.
     */
    fun refreshAutoName() {
        if (!isEditing && !tagNameEdited) {
            tagName = buildRuleName()
        }
    }

    /**
     * Fills every editor field from the rule before the Compose content is set, so the first
     * composition already shows them.
     */
    override fun initView() {
        // A blank tagId means a new rule. Otherwise the rule is looked up by tagId in the store
        // for its kind, and a failed lookup also ends in a default rule.
        val existing: StrategyTable.TimeRangeRuleItem? = if (!tagId.isBlank()) {
            // Screen rules come from ScreenRuleRepository through copyWithoutWhiteApps; app rules
            // come from AppRuleManager through copyWithDefaultLimits.
            if (isNewRule) {
                ScreenRuleRepository.getTimeRangeRuleList()
                    .firstOrNull { it.tagId == tagId }
                    ?.let { StrategyUtils.copyWithoutWhiteApps(it) }
            } else {
                AppRuleManager.loadAppRules()
                    .firstOrNull { it.tagId == tagId }
                    ?.let { StrategyUtils.copyWithDefaultLimits(it) }
            }
        } else {
            null
        }
        // The default rule is on, has a fresh id, one 16:00 to 18:00 range, 5400 seconds, type 0
        // and no apps; new screen rules cover day bit 64 only and new app rules bits 1 to 16.
        rule = existing ?: StrategyTable.TimeRangeRuleItem().apply {
            isEnabled = true
            tagId = StrategyUtils.generateUniqueId()
            tagName = ""
            usableTimes = listOf(StrategyUtils.createUsableTimes("16:00", "18:00"))
            appPackageNames = mutableListOf()
            usableTimesModel = 0
            canUseSecondMode = 0
            canUseSecond = 5400
            ruleType = 0
            secondIncludeWhiteApp = 0
            secondIncludeLauncher = 0
            weekDay = if (isNewRule) 64 else 31
        }
        if (!isNewRule) {
            // Stored apps come first, then any passed in "selected_packages"; blank names are
            // dropped and the set removes repeats. Example: stored [a, b] and passed [b, c] give
            // a, b, c.
            selectedPackages.addAll(rule.appPackageNames.filter { !it.isBlank() })
            val extraPackages: List<String> = intent.getStringArrayListExtra("selected_packages") ?: emptyList()
            selectedPackages.addAll(extraPackages.filter { !it.isBlank() })
        }
        // Copies each range into a new object, so the working list can be edited without touching
        // the rule's own entries until save.
        usableTimeRanges.addAll(rule.usableTimes.map { times ->
            val copy = RuleUsableTimes()
            copy.start = times.start
            copy.end = times.end
            copy
        })
        // A screen rule with no stored name gets its day names; any other stored name is trimmed.
        tagName = if (isNewRule && rule.tagName.isBlank()) {
            StrategyUtils.weekDayNames(this, rule.weekDay)
        } else {
            rule.tagName.trim()
        }
        // When an existing rule is edited, its name counts as typed, so automatic naming never
        // overwrites it.
        tagNameEdited = isEditing
        ruleEnabled = rule.isEnabled
        weekDay = rule.weekDay
        val storedType = rule.ruleType
        // limitModeSelection takes a stored type 0 to 2 directly. For 3 or an unknown type it is
        // worked out from the stored allowance and ranges.
        limitModeSelection = if (storedType >= 0 && storedType < 3) {
            rule.ruleType
        } else {
            // Rules without a known type are classified from their duration and time ranges.
            val noRanges = rule.usableTimes.isEmpty()
            when {
                // Examples: -1 with ranges gives 2, 5400 with ranges gives 0, 5400 without ranges
                // gives 1, 0 with ranges gives 2, and no allowance with no ranges falls through to
                // 0.
                rule.canUseSecond == -1 && !noRanges -> 2
                rule.canUseSecond > 0 && !noRanges -> 0
                rule.canUseSecond > 0 -> 1
                !noRanges -> 2
                else -> 0
            }
        }
        // HarmonyOS screen rules cannot fall back to mode 0 or 1, so such a fallback becomes 2.
        if (isHarmonyOsRule() && limitModeSelection >= 0 && limitModeSelection < 2) {
            limitModeSelection = 2
        }
        // A screen rule for a HarmonyOS user cannot take options 0 or 1 (picking them only says
        // so), so a stored 0 or 1 opens as range-only (2). A stored type from 0 to 3 passes
        // through otherwise; any other type takes the mode classified above.
        ruleType = if (isHarmonyOsRule() && rule.ruleType >= 0 && rule.ruleType < 2) {
            2
        } else if (rule.ruleType >= 0 && rule.ruleType <= 3) {
            rule.ruleType
        } else {
            limitModeSelection
        }
        // After this step limitModeSelection differs from ruleType only while the type is 3.
        if (ruleType != 3) {
            limitModeSelection = ruleType
        }
        // A stored allowance of -1 or 0 opens as 5400 seconds, so a duration mode shows 90 minutes
        // rather than nothing.
        durationSeconds = rule.canUseSecond.takeIf { it > 0 } ?: 5400
        // The range is added only for a stored type 3 with no ranges; any other type keeps an
        // empty list, which a range mode then refuses on save.
        if (usableTimeRanges.isEmpty() && rule.ruleType == 3) {
            val defaultRange = RuleUsableTimes()
            defaultRange.start = "16:00"
            defaultRange.end = "18:00"
            usableTimeRanges.add(defaultRange)
        }
        // Runs after the type, days and selection are set, since buildRuleName reads all three.
        refreshAutoName()

        // The title says edit or add, for a screen or an app rule, chosen from isNewRule and
        // isEditing.
        binding.commonTitle.run {
            setTitle(
                getString(
                    when {
                        isNewRule && isEditing -> R.string.strategy_edit_screen_title
                        isNewRule -> R.string.strategy_add_screen_title
                        isEditing -> R.string.strategy_edit_app_title
                        else -> R.string.strategy_add_app_title
                    }
                )
            )
            setOnBackClickListener { finish() }
            // The red delete text appears only when a tagId was passed; tapping it sets the flag
            // that shows DeleteRuleDialog.
            setRightTextVisible(isEditing)
            if (isEditing) {
                setRightText(getString(R.string.strategy_delete))
                setRightTextColor(android.graphics.Color.parseColor("#E53935"))
                setOnRightTextClickListener { showDeleteDialog = true }
            }
        }
        val commonTitle: CommonTitleBar = binding.commonTitle
        // Gives the title bar its shadow through CommonComposables.
        CommonComposables.applyShadow(commonTitle)

        // Sets the Compose content from StrategyRuleEditLambda kind 10, after every field is
        // ready.
        binding.composeView.setContent(j1.DecompiledLambda.content(StrategyRuleEditLambda(this, 10)))
    }

    /**
     * The add tile always comes first; the app list follows only when something is selected,
     * taking the remaining width.
     */
    @Composable
    fun SelectedAppsRow(version: Int) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.dp_12)),
            verticalAlignment = Alignment.Top
        ) {
            AddAppButton()
            if (selectedPackages.isNotEmpty()) {
                Spacer(Modifier.width(dimensionResource(R.dimen.dp_12)))
                SelectedAppList(version, Modifier.weight(1f))
            }
        }
    }

    /**
     * True only for a screen rule while the bound user is on a HarmonyOS app; initView uses it to
     * narrow the mode choices.
     */
    fun isHarmonyOsRule(): Boolean = isNewRule && isHarmonyOsApp()

    /**
     * Fixed bottom bar: a 1dp divider, then a full-width button, padded above the navigation bar.
     * Its colours come straight from theme attributes rather than the colour helpers, including
     * the main button pair.
     */
    @Composable
    fun SaveBar() {
        val background = Color(ResourceUtils.getAttrColor(this, R.attr.mainBackground))
        val outline = Color(ResourceUtils.getAttrColor(this, R.attr.colorOutline))
        val buttonBackground = Color(ResourceUtils.getAttrColor(this, R.attr.mainButtonBackground))
        val buttonText = Color(ResourceUtils.getAttrColor(this, R.attr.mainButtonAccentColor))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(background)
                .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dp_1))
                    .background(outline)
            )
            Button(
                // Checks the rule (a refusal shows its reason) and saves it; the flow shows progress and closes the screen on success.
                onClick = { StrategyRuleEditActionLambda(this@StrategyRuleEditActivity, 3)() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.dp_16),
                        top = dimensionResource(R.dimen.dp_12),
                        end = dimensionResource(R.dimen.dp_16),
                        bottom = dimensionResource(R.dimen.dp_12)
                    )
                    .height(dimensionResource(R.dimen.dp_46)),
                shape = RoundedCornerShape(dimensionResource(R.dimen.dp_8)),
                colors = ButtonDefaults.buttonColors(containerColor = buttonBackground),
                border = BorderStroke(dimensionResource(R.dimen.dp_1), buttonBackground)
            ) {
                // The label is the platform's own OK string.
                Text(text = stringResource(android.R.string.ok), color = buttonText)
            }
        }
    }

    /**
     * A 48 by 28dp pill switch. When on, the track is the accent colour with a white thumb at the
     * end; when off, the track is the outline colour with a grey thumb at the start. A tap passes
     * the opposite of checked, so the caller owns the state.
     */
    @Composable
    fun ToggleSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        Box(
            modifier = Modifier
                .width(dimensionResource(R.dimen.dp_48))
                .height(dimensionResource(R.dimen.dp_28))
                .background(if (checked) accentColor() else outlineColor(), CircleShape)
                .noRippleClickable { onCheckedChange(!checked) }
                .padding(dimensionResource(R.dimen.dp_2)),
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.dp_24))
                    .background(if (checked) Color.White else secondaryTextColor(), CircleShape)
            )
        }
    }

    @Composable
    fun WeekDayChip(label: String, dayFlag: Int, modifier: Modifier) {
        // Example: with weekDay 31, a chip for flag 4 is selected (31 and 4 gives 4) while one for
        // flag 64 is not (31 and 64 gives 0). Taps are ignored while the rule is off.
        val selected = (weekDay and dayFlag) > 0
        val shape = RoundedCornerShape(dimensionResource(R.dimen.dp_6))
        Box(
            modifier = modifier
                .height(dimensionResource(R.dimen.dp_36))
                .background(if (selected) accentColor() else mainBackgroundColor(), shape)
                .border(dimensionResource(R.dimen.dp_1), if (selected) accentColor() else outlineColor(), shape)
                // XOR toggles a single day (31 xor 4 gives 27); the last selected day stays.
                .noRippleClickable(ruleEnabled) { StrategyRuleEditAction(this@StrategyRuleEditActivity, dayFlag, 3)() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = label,
                color = if (selected) Color.White else secondaryTextColor(),
                fontSize = spResource(R.dimen.sp_14),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }

    /**
     * Confirmation before deleting. Its buttons, title and text come from StrategyRuleEditLambda
     * kinds 5 to 8, and dismissing it runs StrategyRuleEditActionLambda kind 7.
     */
    @Composable
    fun DeleteRuleDialog() {
        AlertDialog(
            onDismissRequest = { StrategyRuleEditActionLambda(this@StrategyRuleEditActivity, 7)() },
            // Delete goes to the same store that saving uses for this kind of rule; the flow
            // closes the screen once the rule is gone.
            confirmButton = j1.DecompiledLambda.content(StrategyRuleEditLambda(this@StrategyRuleEditActivity, 5)),
            dismissButton = j1.DecompiledLambda.content(StrategyRuleEditLambda(this@StrategyRuleEditActivity, 6)),
            title = j1.DecompiledLambda.content(StrategyRuleEditLambda(this@StrategyRuleEditActivity, 7)),
            text = j1.DecompiledLambda.content(StrategyRuleEditLambda(this@StrategyRuleEditActivity, 8)),
            containerColor = itemBackgroundColor()
        )
    }

    /** On HarmonyOS the add-app button tells to pick the apps to limit (StrategyRuleEditActionLambda 10) instead of opening the picker. */
    @Composable
    fun HarmonyTipDialog() {
        // The confirm button, title and text come from StrategyRuleEditLambda kinds 1 to 3.
        AlertDialog(
            onDismissRequest = { StrategyRuleEditActionLambda(this@StrategyRuleEditActivity, 1)() },
            confirmButton = j1.DecompiledLambda.content(StrategyRuleEditLambda(this@StrategyRuleEditActivity, 1)),
            title = j1.DecompiledLambda.content(StrategyRuleEditLambda(this@StrategyRuleEditActivity, 2)),
            text = j1.DecompiledLambda.content(StrategyRuleEditLambda(this@StrategyRuleEditActivity, 3)),
            containerColor = itemBackgroundColor()
        )
    }

    /**
     * Shows the daily allowance as a tappable field. For range-only rules it shows the unlimited
     * text and for disabled rules the forbidden text instead of a duration. Taps run
     * StrategyRuleEditActionLambda kind 11 and are ignored while the rule is off.
     */
    @Composable
    fun DurationRow() {
        val enabled = ruleEnabled
        SectionSubtitle(getString(R.string.strategy_daily_duration))
        val durationText = if (ruleType == 2) {
            getString(R.string.strategy_unlimited_duration)
        } else if (ruleType == 3) {
            getString(R.string.strategy_forbidden)
        } else {
            StrategyUtils.formatDuration(this, durationSeconds)
        }
        Text(
            text = durationText,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.dp_40))
                .background(mainBackgroundColor(), RoundedCornerShape(dimensionResource(R.dimen.dp_8)))
                .border(
                    dimensionResource(R.dimen.dp_1),
                    outlineColor(),
                    RoundedCornerShape(dimensionResource(R.dimen.dp_8))
                )
                .noRippleClickable(enabled) { StrategyRuleEditActionLambda(this@StrategyRuleEditActivity, 11)() }
                .padding(
                    horizontal = dimensionResource(R.dimen.dp_12),
                    vertical = dimensionResource(R.dimen.dp_10)
                ),
            color = accentColor(),
            fontSize = spResource(R.dimen.sp_15),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Restyles the system bars on every resume, so a change of night mode or theme since the last
     * visit is picked up.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel(),
            ResourceUtils.getAttrColor(this, R.attr.mainBackground)
        )
        // 0 is a fully transparent colour, so the page background shows behind the navigation bar.
        window.navigationBarColor = 0
        // The contrast flag exists from API 29 on; turning it off stops the system from adding its
        // own scrim behind the transparent bar.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    /**
     * Sheet with hour and minute wheels for the daily allowance. Example: 90 minutes opens at 1
     * and 30, while 1500 minutes would be clamped to 23 and 0.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun DurationPickerSheet(minutes: Int, onDismiss: () -> Unit, onConfirm: (Int) -> Unit) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Remembered without a key, so the wheels keep the user's picks while the sheet is open
        // even if minutes changes.
        val hourState = remember { mutableIntStateOf((minutes / 60).coerceIn(0, 23)) }
        val minuteState = remember { mutableIntStateOf((minutes % 60).coerceIn(0, 59)) }
        var hour by hourState
        var minute by minuteState
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.dp_24),
                topEnd = dimensionResource(R.dimen.dp_24)
            ),
            containerColor = itemBackgroundColor()
        ) {
            PickerSheetContent(
                title = getString(R.string.strategy_daily_duration),
                onCancel = onDismiss,
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each wheel is three 44dp rows high, so one row shows on either side of
                        // the chosen one.
                        WheelPicker(
                            0..23,
                            hour,
                            Modifier.weight(1f),
                            dimensionResource(R.dimen.dp_44) * 3,
                            dimensionResource(R.dimen.dp_44),
                            spResource(R.dimen.sp_20),
                            accentColor(),
                            secondaryTextColor()
                        ) { hour = it }
                        TimeSeparator()
                        WheelPicker(
                            0..59,
                            minute,
                            Modifier.weight(1f),
                            dimensionResource(R.dimen.dp_44) * 3,
                            dimensionResource(R.dimen.dp_44),
                            spResource(R.dimen.sp_20),
                            accentColor(),
                            secondaryTextColor()
                        ) { minute = it }
                    }
                },
                // The picked duration in seconds; zero is refused with a toast (DispatchTask 4).
                onConfirm = { DispatchTask(4, this@StrategyRuleEditActivity, onConfirm, hourState, minuteState).invoke() }
            )
        }
    }

    /**
     * Title and description on the left; the switch and its green or red status text on the right.
     */
    @Composable
    fun EnableRuleRow() {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = dimensionResource(R.dimen.dp_56)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f).align(Alignment.CenterVertically)) {
                Text(
                    text = getString(R.string.strategy_enable_rule),
                    color = textColor(),
                    fontSize = spResource(R.dimen.sp_16),
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = getString(R.string.strategy_enable_rule_desc),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.dp_6)),
                    color = secondaryTextColor(),
                    fontSize = spResource(R.dimen.sp_13),
                    lineHeight = spResource(R.dimen.sp_20)
                )
            }
            Spacer(Modifier.width(dimensionResource(R.dimen.dp_12)))
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                horizontalAlignment = Alignment.End
            ) {
                // The new state goes to StrategyEditCallback kind 1. Switching off also opens
                // DisabledNoticeDialog; switching on opens nothing.
                ToggleSwitch(ruleEnabled) { checked ->
                    StrategyEditCallback(this@StrategyRuleEditActivity, 1)(checked)
                    if (!checked) {
                        showDisabledNotice = true
                    }
                }
                Text(
                    text = getString(if (ruleEnabled) R.string.strategy_enabled else R.string.strategy_disabled),
                    modifier = Modifier
                        .widthIn(min = dimensionResource(R.dimen.dp_48), max = dimensionResource(R.dimen.dp_96))
                        .padding(top = dimensionResource(R.dimen.dp_6)),
                    color = if (ruleEnabled) Color(0xFF1DB979) else Color(0xFFE53935),
                    fontSize = spResource(R.dimen.sp_15),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                )
            }
        }
    }

    /**
     * The bottom padding comes before the background in the chain, so the 10dp gap lies outside
     * the card; the inner 16dp padding comes after the border.
     */
    @Composable
    fun SectionCard(content: @Composable ColumnScope.() -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen.dp_10))
                .background(itemBackgroundColor(), RoundedCornerShape(dimensionResource(R.dimen.dp_10)))
                .border(
                    dimensionResource(R.dimen.dp_1),
                    Color(ResourceUtils.getAttrColor(this, R.attr.outlineVariant)),
                    RoundedCornerShape(dimensionResource(R.dimen.dp_10))
                )
                .padding(dimensionResource(R.dimen.dp_16)),
            content = content
        )
    }

    /**
     * Padding comes before height, so the line itself is 1dp tall with a 10dp gap above and below
     * it.
     */
    @Composable
    fun SectionDivider() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.dp_10))
                .height(dimensionResource(R.dimen.dp_1))
                .background(outlineColor())
        )
    }

    /**
     * Both the OK button and dismissing only clear the flag; the rule stays off.
     */
    @Composable
    fun DisabledNoticeDialog() {
        AlertDialog(
            onDismissRequest = { showDisabledNotice = false },
            confirmButton = {
                TextButton(onClick = { showDisabledNotice = false }) {
                    Text(text = stringResource(android.R.string.ok), color = accentColor())
                }
            },
            title = { Text(text = getString(R.string.strategy_disabled), color = textColor()) },
            text = { Text(text = getString(R.string.strategy_enable_rule_desc), color = secondaryTextColor()) },
            containerColor = itemBackgroundColor()
        )
    }

    @Composable
    fun LimitCards() {
        val showDuration = ruleType == 0 || ruleType == 1
        val showRanges = ruleType == 0 || ruleType == 2
        // HarmonyOS screen rules take only "range" and "disabled": picking another mode there
        // says so (StrategyRuleEditAction mode 0), as the type coercion in initView does.
        SectionCard(limitModeCardContent(this@StrategyRuleEditActivity))
        // Example: type 0 shows both the duration and the ranges, type 1 the duration only, type 2
        // the ranges only, and type 3 no second card at all.
        if (showDuration || showRanges) {
            SectionCard(j1.DecompiledLambda.scoped(StrategyOptionsSection(showDuration, this, showRanges)))
        }
    }

    @Composable
    fun TimeSeparator() {
        Text(
            text = ":",
            modifier = Modifier.width(dimensionResource(R.dimen.dp_16)),
            color = textColor(),
            fontSize = spResource(R.dimen.sp_24),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    /**
     * An 18dp circle, filled with the accent colour and a white tick when checked, and outlined in
     * the secondary colour otherwise.
     */
    @Composable
    fun CheckCircle(checked: Boolean, enabled: Boolean, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.dp_18))
                .background(if (checked) accentColor() else Color.Transparent, CircleShape)
                .border(
                    dimensionResource(R.dimen.dp_1),
                    if (checked) accentColor() else secondaryTextColor(),
                    CircleShape
                )
                .noRippleClickable(enabled) { onClick() },
            contentAlignment = Alignment.Center
        ) {
            if (checked) {
                Text(
                    text = "\u2713",
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.dp_2)),
                    color = Color.White,
                    fontSize = spResource(R.dimen.sp_12),
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Lays the ranges out two to a row, keeping each range's index for its tile actions, and ends
     * with the dashed add tile.
     */
    @Composable
    fun TimeRangesSection() {
        val enabled = ruleEnabled
        SectionSubtitle(getString(R.string.strategy_daily_time_slots))
        // Example: three ranges give the rows [0, 1] and [2].
        usableTimeRanges.mapIndexed { index, times -> index to times }.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(R.dimen.dp_4)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dp_12)),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { (index, times) ->
                    TimeRangeItem(index, times, enabled, Modifier.weight(1f))
                }
                // A lone tile gets a weighted spacer beside it, so it keeps half the width instead
                // of stretching across the row.
                if (rowItems.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
        // The 8dp gap above the add tile appears only when ranges are listed.
        if (usableTimeRanges.isNotEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.dp_8)))
        }
        // The add tile uses a 14% accent tint on dark backgrounds and 4% on light ones; taps run
        // StrategyRuleEditActionLambda kind 12 and are ignored while the rule is off.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.dp_44))
                .background(
                    accentColor().copy(alpha = if (isDarkBackground()) 0.14f else 0.04f),
                    RoundedCornerShape(dimensionResource(R.dimen.dp_6))
                )
                .dashedBorder(accentColor(), dimensionResource(R.dimen.dp_6))
                .noRippleClickable(enabled) { StrategyRuleEditActionLambda(this@StrategyRuleEditActivity, 12)() },
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.dp_24))
                        .background(accentColor(), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "+",
                        color = Color.White,
                        fontSize = spResource(R.dimen.sp_18),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(Modifier.width(dimensionResource(R.dimen.dp_8)))
                Text(
                    text = getString(R.string.strategy_add_time_range),
                    color = accentColor(),
                    fontSize = spResource(R.dimen.sp_15),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Four wheels for the start and end hours and minutes, confirmed as minutes since midnight.
     * Example: 9:30 to 11:00 confirms 570 and 660; this sheet does not check that the start comes
     * before the end.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TimeRangePickerSheet(
        startMinutes: Int,
        endMinutes: Int,
        onDismiss: () -> Unit,
        onConfirm: (Int, Int) -> Unit
    ) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Remembered without keys, so later changes to the arguments do not move the wheels.
        var startHour by remember { mutableIntStateOf((startMinutes / 60).coerceIn(0, 23)) }
        var startMinute by remember { mutableIntStateOf((startMinutes % 60).coerceIn(0, 59)) }
        var endHour by remember { mutableIntStateOf((endMinutes / 60).coerceIn(0, 23)) }
        var endMinute by remember { mutableIntStateOf((endMinutes % 60).coerceIn(0, 59)) }
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.dp_24),
                topEnd = dimensionResource(R.dimen.dp_24)
            ),
            containerColor = itemBackgroundColor()
        ) {
            PickerSheetContent(
                title = getString(R.string.strategy_daily_time_slots),
                onCancel = onDismiss,
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        WheelPicker(
                            0..23,
                            startHour,
                            Modifier.weight(1f),
                            dimensionResource(R.dimen.dp_44) * 3,
                            dimensionResource(R.dimen.dp_44),
                            spResource(R.dimen.sp_20),
                            accentColor(),
                            secondaryTextColor()
                        ) { startHour = it }
                        TimeSeparator()
                        WheelPicker(
                            0..59,
                            startMinute,
                            Modifier.weight(1f),
                            dimensionResource(R.dimen.dp_44) * 3,
                            dimensionResource(R.dimen.dp_44),
                            spResource(R.dimen.sp_20),
                            accentColor(),
                            secondaryTextColor()
                        ) { startMinute = it }
                        Text(text = "-", color = textColor(), fontSize = spResource(R.dimen.sp_24))
                        WheelPicker(
                            0..23,
                            endHour,
                            Modifier.weight(1f),
                            dimensionResource(R.dimen.dp_44) * 3,
                            dimensionResource(R.dimen.dp_44),
                            spResource(R.dimen.sp_20),
                            accentColor(),
                            secondaryTextColor()
                        ) { endHour = it }
                        TimeSeparator()
                        WheelPicker(
                            0..59,
                            endMinute,
                            Modifier.weight(1f),
                            dimensionResource(R.dimen.dp_44) * 3,
                            dimensionResource(R.dimen.dp_44),
                            spResource(R.dimen.sp_20),
                            accentColor(),
                            secondaryTextColor()
                        ) { endMinute = it }
                    }
                },
                onConfirm = { onConfirm(startHour * 60 + startMinute, endHour * 60 + endMinute) }
            )
        }
    }

    /**
     * The days card and the limit cards, covered by a translucent panel while the rule is off.
     */
    @Composable
    fun RuleSettingsSection() {
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                BasicInfoCard()
                LimitCards()
            }
            if (!ruleEnabled) {
                // matchParentSize covers both cards, and the 10dp bottom padding matches the last
                // card's outer gap, so the panel ends at that card's edge. The panel has no click
                // handling; the controls beneath it are switched off by their own enabled flags.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(bottom = dimensionResource(R.dimen.dp_10))
                        .background(
                            if (isDarkBackground()) itemBackgroundColor().copy(alpha = 0.9f) else Color(0xC7F1F5F9),
                            RoundedCornerShape(dimensionResource(R.dimen.dp_8))
                        )
                        .border(
                            dimensionResource(R.dimen.dp_1),
                            if (isDarkBackground()) secondaryTextColor().copy(alpha = 0.55f) else Color(0x6B94A3B8),
                            RoundedCornerShape(dimensionResource(R.dimen.dp_8))
                        )
                )
            }
        }
    }

    /**
     * Holds the two shared modifiers and the HarmonyOS check, which need no activity instance.
     */
    companion object {
        /** The companion value the decompiled strategy lambdas read before they call into the screen. */
        @JvmField val factory: app.support.AppUtils = app.support.AppUtils(0)

        /**
         * Draws a rounded dashed outline behind the content, with dashes four stroke widths long
         * and gaps three wide. Example: at 1dp and density 3 the stroke is 3px, giving 12px dashes
         * and 9px gaps. The stroke is centred on the bounds, so half of it falls outside them.
         */
        @Composable
        fun Modifier.dashedBorder(color: Color, cornerRadius: Dp): Modifier {
            val density = LocalDensity.current
            val strokeWidth = dimensionResource(R.dimen.dp_1)
            return drawBehind {
                val strokePx = with(density) { strokeWidth.toPx() }
                val radiusPx = with(density) { cornerRadius.toPx() }
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(radiusPx, radiusPx),
                    style = Stroke(
                        width = strokePx,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(strokePx * 4, strokePx * 3), 0f)
                    )
                )
            }
        }

        /**
         * False when there is no bound user; otherwise the bound user's isHarmonyOSAPP flag.
         */
        fun isHarmonyOsApp(): Boolean {
            val user: BindUserModel? = UserManager.instance.getBindUser()
            return user != null && user.isHarmonyOSAPP
        }

        @Composable
        fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier {
            // The interaction source is remembered so it survives recompositions, and a null
            // indication turns off the ripple. When enabled is false, taps are ignored.
            val interactionSource = remember { MutableInteractionSource() }
            return clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
        }
    }
}
