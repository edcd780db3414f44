/*
 * An Android screen that lists the device's managed apps with their time-range rules and lets the
 * user search, filter and pick apps, either to return the pick to the caller or to open a rules
 * panel where the picked apps join a rule. Compose state fields on the activity drive everything:
 * onResume bumps a counter, the counter reloads the rules and then the apps, and the search text
 * and chosen filter narrow that list. Row taps, the bottom button and back each change these
 * fields, which in turn open or close the rules sheet, the detail sheet or the system-app notice.
 * Colours travel as a nineteen-slot palette, and the public wrapper functions convert it to and
 * from a slot-of-longs form for the content lambdas in app.strategy.ui and app.melnelin.
 */
package com.briteto.parent.strategy.activity

import app.control.LoginMgr
import strategyui.AllAppsPalette as AllAppsColors
import app.strategy.ui.ManagedApp
import app.strategy.ui.AllAppsAction
import app.strategy.ui.AllAppsActionLambda2
import app.strategy.ui.ActivityLambda
import app.strategy.ui.AllAppsItemLambda
import app.strategy.ui.AllAppsListLambda
import app.melnelin.SheetContent
import androidx.compose.runtime.currentComposer
import allapps.RuleFilter
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.drawable.toBitmap
import app.ui.binding.AllAppsBinding as ActivityAllAppsBinding
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.strategy.ApplicationTable
import com.briteto.parent.login.model.strategy.RuleUsableTimes
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.data.TaggedHolder as ActivityViewBindingDelegate
import dimens.textSizeResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.queryAllApplications
import app.strategy.AppRuleManager
import strategy.StrategyUtils
import system.NavigationBarUtils
import g8.ResourceUtils.getAttrColor
import statusbar.StatusBarUtils
import java.util.Locale

/**
 * Needs the activity_all_apps layout passed to BaseActivity, because the binding below looks up
 * commonTitle and composeView in it.
 */
class AllAppsActivity : BaseActivity(R.layout.activity_all_apps) {
    /**
     * Binding for the inflated layout; initView reads its title bar and its ComposeView, so it
     * must not be touched before the layout exists.
     */
    private val binding: ActivityAllAppsBinding by ActivityViewBindingDelegate(ActivityAllAppsBinding::class.java, this)

    /**
     * Evaluated once on first read and cached for the activity's life, so a later change in what
     * AllAppsAction returns is never seen; the cast throws if the result is not a Boolean.
     */
    val isSelectMode by lazy { AllAppsAction(this, 0).invoke() as Boolean }
    /**
     * Integer state that AllAppsScreen takes as its key; any write triggers a reload of rules and
     * apps.
     */
    internal val refreshKey = mutableIntStateOf(0)
    /**
     * Delegates to refreshKey, so the increment in onResume is a state write that recomposes the
     * screen and invalidates both remembered loads.
     */
    var resumeCount by refreshKey
    /** True while a rule change is being saved. */
    internal val isSaving = mutableStateOf(false)
    /**
     * Raw search text as typed; matchesFilter trims and lowercases it, so it is stored untouched
     * for the text field to show.
     */
    val searchText = mutableStateOf("")
    var searchQuery by searchText
    /** The chosen filter chip. */
    val appFilter = mutableStateOf(RuleFilter.ALL)
    /**
     * Read by matchesFilter and used as a key for displayApps, so changing the chip re-filters
     * without reloading from storage.
     */
    private var filterState by appFilter
    /**
     * Packages currently ticked; always replaced with a new set, never mutated in place, so
     * Compose sees each change as a new value.
     */
    var selectedPackages by mutableStateOf(emptySet<String>())
    /**
     * While true, AllAppsScreen shows the rules sheet; handleBack closes it before anything else.
     */
    private var showRulesPanel by mutableStateOf(false)
    /**
     * Package whose detail sheet is open, or null when none is; AllAppsScreen only shows the sheet
     * if this package is still in the loaded list.
     */
    var detailPackage by mutableStateOf<String?>(null)
    /**
     * Set of tag ids, exposed both as raw state and through pendingSelection for the sheet content
     * to read and write.
     */
    val pendingRemoveTagIds = mutableStateOf(emptySet<String>())
    var pendingSelection by pendingRemoveTagIds
    /**
     * Drives the system-app notice dialog; toggleSelection sets it and the dialog's buttons clear
     * it.
     */
    var showLimitNotice by mutableStateOf(false)
    /**
     * Another view of isSaving, so the bottom button is disabled while a save is running.
     */
    private var restrictionsDisabled by isSaving
    /** The rule the rules panel's pick chose (its tagId): the apps selected join it on save. */
    val selectedTagId = mutableStateOf("")
    /**
     * Same state as selectedTagId, under a second name.
     */
    var draftText by selectedTagId

    /** Whether saving is in progress (the decompiled button contents read it). */
    fun isRestrictionsDisabled(): Boolean = restrictionsDisabled

    /**
     * Seeds the selection from the starting intent, then sets up the title bar and hands the
     * ComposeView its content.
     */
    override fun initView() {
        // A missing extra becomes an empty list, so the screen starts with nothing ticked.
        val initial = intent.getStringArrayListExtra("selected_packages").orEmpty()
        // Blank entries are dropped and duplicates collapse in the set, so ["a", "", "a"] becomes
        // {"a"}.
        selectedPackages = initial.filterNot { it.isBlank() }.toSet()
        // Title depends on isSelectMode, which is computed here for the first time.
        binding.commonTitle.setTitle(getString(if (isSelectMode) R.string.strategy_select_apps_title else R.string.strategy_all_apps))
        binding.commonTitle.setOnBackClickListener { handleBack() }
        // Reading resumeCount inside the content lambda makes each later increment recompose the
        // whole screen with the new key.
        binding.composeView.setContent {
            AllAppsScreen(resumeCount)
        }
    }

    /**
     * System back goes through the same steps as the title bar's back arrow, so both behave the
     * same way.
     */
    override fun onBackPressedSupport() {
        handleBack()
    }

    /**
     * Restyles the system bars on every resume and then triggers a data reload.
     */
    override fun onResume() {
        super.onResume()
        // Status bar colour follows the theme's mainBackground attribute and the app's night-mode
        // setting, which may have changed while the screen was away.
        StatusBarUtils.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel,
            getAttrColor(this, R.attr.mainBackground)
        )
        // Zero is a fully transparent colour, so the page shows through behind the navigation bar;
        // the bottom bar pads itself by the navigation-bar insets to stay clear of it.
        window.navigationBarColor = 0
        // Navigation-bar contrast enforcement exists only from Android 10 (API 29), so older
        // versions skip the call.
        if (Build.VERSION.SDK_INT >= 29) {
            NavigationBarUtils.disableContrastEnforcement(window)
        }
        // Bumping the counter reloads rules and apps in the composition
        resumeCount++
    }

    /**
     * Back closes the innermost layer first: the rules panel, then the detail sheet, and only then
     * leaves the screen.
     */
    fun handleBack() {
        // Order matters: with both sheets flagged open, one back press closes only the rules panel
        // and a second one clears the detail package.
        when {
            showRulesPanel -> showRulesPanel = false
            detailPackage != null -> detailPackage = null
            // In select mode leaving counts as confirming: the current pick goes back to the
            // caller with RESULT_OK, the same way the bottom button sends it.
            isSelectMode -> {
                setResult(
                    RESULT_OK,
                    Intent().putStringArrayListExtra("result_selected_packages", ArrayList(selectedPackages))
                )
                finish()
            }

            else -> finish()
        }
    }

    /**
     * Lets content outside this class open or close the rules sheet, since the flag itself is
     * private.
     */
    fun setRulesPanelVisible(visible: Boolean) { showRulesPanel = visible }

    /** The screen's composables for the content lambdas of app.strategy.ui, which pass the composer and their packed colours themselves. */
    fun Content(refreshKey: Int, changed: Int, composer: j1.o_2) = j1.callComposable(composer) { AllAppsScreen(refreshKey) }

    /**
     * Each of these wrappers runs one of the private composables through j1.callComposable with
     * the given composer, first turning the long colour slots back into a palette.
     */
    fun AppRow(app: ManagedApp, colors: app.strategy.ui.AllAppsColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { AllAppsRow(app, palette(colors)) }

    fun AppStatusSummary(app: ManagedApp, colors: app.strategy.ui.AllAppsColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { AllAppsStatusTags(app, palette(colors)) }

    fun AppIcon(app: ManagedApp, colors: app.strategy.ui.AllAppsColors, size: Float, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { AllAppsIcon(app, palette(colors), Dp(size)) }

    /**
     * Text and background colours come as longs and are reread bit for bit as ULong colour values.
     */
    fun StatusText(text: String, textColor: Long, background: Long, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { AllAppsStatusTag(text, Color(textColor.toULong()), Color(background.toULong())) }

    /**
     * Ticks or unticks one package, refusing packages in SYSTEM_PACKAGE_NAMES and any addition
     * past ninety.
     */
    fun toggleSelection(packageName: String) {
        // System packages never enter the selection; instead the notice dialog is flagged, and the
        // selection is left as it was.
        if (packageName in SYSTEM_PACKAGE_NAMES) {
            showLimitNotice = true
            return
        }
        val next = selectedPackages.toMutableSet()
        // Removing comes first, so unticking always works even at the limit; only a package that
        // was not in the set reaches the size check.
        if (!next.remove(packageName)) {
            // With 90 packages already ticked, a 91st is refused with a toast and the selection
            // stays at 90; with 89 it is added and the count becomes 90.
            if (next.size >= 90) {
                ToastUtils.showShort(getString(R.string.strategy_max_apps, 90))
                return
            }
            next.add(packageName)
        }
        // The copy is assigned back in full so the state change is seen and each row's checkmark
        // recomposes.
        selectedPackages = next
    }

    @Composable
    private fun AllAppsScreen(refreshKey: Int) {
        // A plain read, not state; a change shows only when this function runs again, for example
        // after the next resume.
        val nightModel = AppSettingMgr.getInstance().isNighModel
        // Nineteen colours in the palette's constructor order: the first nine come from theme
        // attributes, and the other ten are fixed values picked by night mode.
        val colors = AllAppsColors(
            Color(getAttrColor(this, R.attr.mainBackground)),
            Color(getAttrColor(this, R.attr.itemViewBackground)),
            Color(getAttrColor(this, R.attr.viewTextAccentColor)),
            Color(getAttrColor(this, R.attr.viewTextSecondColor)),
            Color(getAttrColor(this, R.attr.colorOutline)),
            Color(getAttrColor(this, R.attr.outlineVariant)),
            Color(getAttrColor(this, R.attr.secondButtonAccentColor)),
            Color(getAttrColor(this, R.attr.mainButtonBackground)),
            Color(getAttrColor(this, R.attr.mainButtonAccentColor)),
            if (nightModel) Color(4279710291L) else Color(4293850879L),
            Color(if (nightModel) 4281612350L else 4292271075L),
            Color(if (nightModel) 4294472049L else 4293874512L),
            Color(if (nightModel) 4294688548L else 4294089238L),
            Color(if (nightModel) 4281652121L else 4279286145L),
            Color(if (nightModel) 4282787110L else 4294963439L),
            Color(if (nightModel) 4282856732L else 4294964709L),
            if (nightModel) Color(4279710291L) else Color(4293850879L),
            Color(if (nightModel) 4281348664L else 4294112245L),
            Color(if (nightModel) 4281542991L else 4294242559L)
        )
        // Rules are loaded only when refreshKey changes, so typing or changing filters never
        // reloads them.
        val rules = remember(refreshKey) { AppRuleManager.loadAppRules() }
        // Keyed on both the counter and the loaded rules, because each app's rules are looked up
        // in that list.
        val apps = remember(refreshKey, rules) { loadApps(rules) }
        // Recomputed when the apps, the query or the chip changes, and matchesFilter reads both of
        // those fields.
        val displayApps = remember(apps, searchQuery, filterState) { apps.filter { it.matchesFilter() } }
        Column(Modifier.fillMaxSize().background(colors.page)) {
            AllAppsSearchBar(colors)
            AllAppsFilterTabs(colors)
            // An empty result shows a message in the list's weighted slot, so the bottom bar stays
            // at the bottom either way.
            if (displayApps.isEmpty()) {
                // A non-blank query picks the no-match text; otherwise the no-apps text is shown.
                AllAppsEmptyMessage(colors, !searchQuery.isBlank(), Modifier.weight(1f))
            } else {
                LazyColumn(Modifier.weight(1f).fillMaxWidth().background(colors.card)) {
                    // The list rows are emitted by AllAppsListLambda in mode 0, which is given the
                    // filtered apps, this activity and the packed colours.
                    AllAppsListLambda(displayApps, this@AllAppsActivity, colors.packed(), 0).invoke(this)
                }
            }
            AllAppsBottomBar(colors)
        }
        // Both sheets and the dialog are composed after the column, so they draw above the page.
        if (showRulesPanel) {
            AllAppsRulesSheet(rules, apps, colors)
        }
        // Copied to a local so the null check and the lookup see the same value.
        val detail = detailPackage
        if (detail != null) {
            // If the package is missing from the reloaded list, no sheet is shown, but
            // detailPackage keeps its value until back or a dismissal clears it.
            val app = apps.firstOrNull { it.packageName == detail }
            if (app != null) {
                AllAppsDetailSheet(app, apps, colors)
            }
        }
        if (showLimitNotice) {
            AllAppsLimitNoticeDialog(colors)
        }
    }

    /**
     * Joins every installed application from queryAllApplications with the current user's frozen
     * list and with the rules naming that package.
     */
    private fun loadApps(rules: List<StrategyTable.TimeRangeRuleItem>): List<ManagedApp> {
        // The config is looked up by the logged-in user's id; with no config, no app is frozen.
        val config = AppDb.userConfigDao().findByUserId(LoginMgr.instance.currentUserId())
        // Apps listed under the current mode's "DisallowedRunningApp" setting are frozen
        val frozenPackages: Set<String> = if (config != null) {
            // The frozen list is taken only from the settings entry whose mode matches the current
            // control mode after trimming, with blank treated as "FREE" on both sides.
            val controlMode = normalizeMode(config.controlModel)
            val value = config.settings.firstOrNull { normalizeMode(it.mode) == controlMode }
                ?.setting
                ?.firstOrNull { it.code == "DisallowedRunningApp" }
                ?.value
            (value ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        } else {
            emptySet()
        }
        // One ManagedApp per queried application, in the order the query returns them; an app is
        // frozen only on an exact package name match.
        return queryAllApplications().map { app ->
            ManagedApp(
                app.packageName,
                appLabel(app),
                app.packageIcon,
                frozenPackages.contains(app.packageName),
                rules.filter { it.appPackageNames.contains(app.packageName) }
            )
        }
    }

    /**
     * Trims the mode and turns a blank result into "FREE", so "" and "  " both compare equal to
     * "FREE".
     */
    private fun normalizeMode(mode: String): String = mode.trim().ifEmpty { "FREE" }

    /**
     * Falls back to the package name when the label is null or blank, so every row has some text
     * to show and search.
     */
    private fun appLabel(app: ApplicationTable): String =
        app.packageLabel?.takeUnless { it.isBlank() } ?: app.packageName

    /**
     * Decides whether an app passes the search text and then the chosen filter chip.
     */
    private fun ManagedApp.matchesFilter(): Boolean {
        // Matching ignores case and surrounding spaces: " Chat " matches an app named "WeChat" or
        // a package containing "chat".
        val query = searchQuery.trim().lowercase(Locale.ROOT)
        // An empty query passes every app; otherwise the text must appear in the name or the
        // package.
        if (query.isNotEmpty() && !(
                name.lowercase(Locale.ROOT).contains(query) ||
                    packageName.lowercase(Locale.ROOT).contains(query)
                )
        ) return false
        // An app with one enabled and one disabled rule counts as LIMITED and not as DISABLED; one
        // with only disabled rules counts as DISABLED.
        val enabledRules = rules.count { it.isEnabled }
        val disabledRules = rules.count { !it.isEnabled }
        return when (filterState) {
            RuleFilter.ALL -> true
            RuleFilter.LIMITED -> enabledRules > 0
            RuleFilter.DISABLED -> enabledRules == 0 && disabledRules > 0
            // FREE means no rules at all, so an app whose rules are all disabled is not FREE.
            RuleFilter.FREE -> rules.isEmpty()
            // FROZEN ignores rules entirely and only looks at the frozen flag, so an app can pass
            // both FROZEN and LIMITED.
            RuleFilter.FROZEN -> frozen
        }
    }

    /**
     * Renders the allowed time ranges as "start-end" entries joined by the localised separator; an
     * empty list gives the not-set text.
     */
    private fun formatUsableTimes(times: List<RuleUsableTimes>): String {
        if (times.isEmpty()) {
            return getString(R.string.strategy_not_set)
        }
        val separator = getString(R.string.strategy_list_separator)
        // Two ranges such as 08:00–09:00 and 18:00–20:00 become "08:00-09:00", separator,
        // "18:00-20:00".
        return times.joinToString(separator) { "${it.start}-${it.end}" }
    }

    @Composable
    private fun AllAppsSearchBar(colors: AllAppsColors) {
        val shape = RoundedCornerShape(dimensionResource(R.dimen.dp_12))
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.dp_16),
                    top = dimensionResource(R.dimen.dp_10),
                    end = dimensionResource(R.dimen.dp_16),
                    bottom = dimensionResource(R.dimen.dp_10)
                )
                .height(dimensionResource(R.dimen.dp_44))
                .background(colors.card, shape)
                .border(dimensionResource(R.dimen.dp_1), colors.cardOutline, shape)
                .padding(horizontal = dimensionResource(R.dimen.dp_12)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_strategy_search),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.dp_20)),
                colorFilter = ColorFilter.tint(colors.secondaryText)
            )
            // Shows searchQuery, and each edit goes to ActivityLambda in mode 0, so the field
            // changes only through that handler.
            BasicTextField(
                value = searchQuery,
                onValueChange = ActivityLambda(this@AllAppsActivity, 0) as (String) -> Unit,
                modifier = Modifier.weight(1f).padding(horizontal = dimensionResource(R.dimen.dp_8)),
                textStyle = TextStyle(color = colors.primaryText, fontSize = textSizeResource(R.dimen.sp_15)),
                singleLine = true,
                cursorBrush = SolidColor(colors.action),
                decorationBox = { innerTextField ->
                    // The field's own content, as the decompiled decoration hands it the composer it got.
                    val inner: (Any?, Any?) -> Any? = { composer, _ -> j1.callComposable(composer!!, innerTextField) }
                    AllAppsItemLambda(this@AllAppsActivity, colors.packed(), 4).invoke(inner, j1.s_2.wrap(currentComposer), 0)
                }
            )
            // The clear button shows for any non-empty text, spaces included, and tapping it
            // empties the query, which brings back the unfiltered list.
            if (searchQuery.isNotEmpty()) {
                Image(
                    painter = painterResource(R.drawable.ic_strategy_close),
                    contentDescription = getString(R.string.word_close),
                    modifier = Modifier.size(dimensionResource(R.dimen.dp_20)).noRippleClickable { searchQuery = "" },
                    colorFilter = ColorFilter.tint(colors.secondaryText)
                )
            }
        }
    }

    @Composable
    private fun AllAppsFilterTabs(colors: AllAppsColors) {
        val filters = listOf(
            RuleFilter.ALL to R.string.strategy_all_apps_filter_all,
            RuleFilter.LIMITED to R.string.strategy_all_apps_filter_limited,
            RuleFilter.DISABLED to R.string.strategy_all_apps_filter_disabled,
            RuleFilter.FREE to R.string.strategy_all_apps_filter_free,
            RuleFilter.FROZEN to R.string.strategy_all_apps_filter_frozen
        )
        Column(Modifier.fillMaxWidth().background(colors.card)) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.dp_8), bottom = dimensionResource(R.dimen.dp_10)),
                contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.dp_16)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dp_8))
            ) {
                // The chips are emitted by AllAppsListLambda in mode 1 from the pairs above, in
                // the listed order.
                AllAppsListLambda(filters, this@AllAppsActivity, colors.packed(), 1).invoke(this)
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dp_0_5))
                    .background(colors.outline)
            )
        }
    }

    @Composable
    private fun AllAppsEmptyMessage(
        colors: AllAppsColors,
        hasQuery: Boolean,
        modifier: Modifier,
        messageRes: Int? = null
    ) {
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(
                text = getString(
                    messageRes
                        ?: if (hasQuery) R.string.strategy_all_apps_no_match else R.string.strategy_all_apps_no_apps
                ),
                modifier = Modifier.padding(dimensionResource(R.dimen.dp_24)),
                color = colors.secondaryText,
                fontSize = textSizeResource(R.dimen.sp_14),
                textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    private fun AllAppsRow(app: ManagedApp, colors: AllAppsColors) {
        Column(Modifier.fillMaxWidth()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(R.dimen.dp_5))
                    .heightIn(min = dimensionResource(R.dimen.dp_76)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Read from the state set on each composition, so the checkmark follows every
                // toggle.
                val checked = selectedPackages.contains(app.packageName)
                AllAppsCheckMark(
                    checked,
                    colors,
                    Modifier
                        .width(dimensionResource(R.dimen.dp_46))
                        .height(dimensionResource(R.dimen.dp_76))
                        .noRippleClickable { AllAppsActionLambda2(this@AllAppsActivity, app, 0).invoke() }
                )
                Row(
                    Modifier
                        .weight(1f)
                        .heightIn(min = dimensionResource(R.dimen.dp_76))
                        .noRippleClickable { AllAppsActionLambda2(this@AllAppsActivity, app, 2).invoke() }
                        .padding(vertical = dimensionResource(R.dimen.dp_10)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AllAppsIcon(app, colors, dimensionResource(R.dimen.dp_44))
                    Text(
                        text = app.name,
                        modifier = Modifier.weight(1f).padding(start = dimensionResource(R.dimen.dp_12)),
                        color = colors.primaryText,
                        fontSize = textSizeResource(R.dimen.sp_16),
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // Status column width is held between 112 and 132 dp, so long rule names are
                // ellipsised instead of squeezing the app name.
                Box(
                    Modifier
                        .widthIn(min = dimensionResource(R.dimen.dp_112), max = dimensionResource(R.dimen.dp_132))
                        .height(dimensionResource(R.dimen.dp_76))
                        .noRippleClickable { AllAppsActionLambda2(this@AllAppsActivity, app, 2).invoke() }
                        .padding(horizontal = dimensionResource(R.dimen.dp_10)),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    AllAppsStatusTags(app, colors)
                }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dp_0_5))
                    .background(colors.outline)
            )
        }
    }

    @Composable
    private fun AllAppsIcon(app: ManagedApp, colors: AllAppsColors, size: Dp) {
        // The application context is captured, so the icon lookup on the background thread does
        // not hold the activity.
        val context = LocalContext.current.applicationContext
        // Starts as null and reloads whenever app.icon changes; until the bitmap arrives the
        // letter placeholder is shown.
        val icon by produceState<ImageBitmap?>(null, app.icon) {
            value = withContext(Dispatchers.IO) {
                runCatching {
                    // Tries the stored Base64 image first; if the bytes are not a decodable image,
                    // decodeByteArray returns null and the package manager's icon is used instead.
                    val bytes = Base64.decode(app.icon.orEmpty(), Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                        ?: context.packageManager.getApplicationIcon(app.packageName).toBitmap().asImageBitmap()
                }.getOrNull()
            }
        }
        // Corners scale with the size: a 44 dp icon gets 11 dp corners and a 24 dp icon gets 6 dp.
        val shape = RoundedCornerShape(size / 4)
        val bitmap = icon
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = app.name,
                modifier = Modifier.size(size).clip(shape).background(colors.iconBackground),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                Modifier.size(size).background(colors.iconBackground, shape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = app.name.trim().take(1).uppercase(Locale.ROOT),
                    color = colors.secondaryText,
                    fontSize = textSizeResource(R.dimen.sp_16),
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

    @Composable
    private fun AllAppsCheckMark(checked: Boolean, colors: AllAppsColors, modifier: Modifier) {
        Box(modifier, contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .size(dimensionResource(R.dimen.dp_24))
                    .background(if (checked) colors.action else colors.card, CircleShape)
                    .border(
                        dimensionResource(R.dimen.dp_2),
                        if (checked) colors.action else colors.outline,
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                if (checked) {
                    Image(
                        painter = painterResource(R.drawable.ic_strategy_check),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.dp_17))
                    )
                }
            }
        }
    }

    @Composable
    private fun AllAppsStatusTags(app: ManagedApp, colors: AllAppsColors) {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dp_4)),
            horizontalAlignment = Alignment.End
        ) {
            // The frozen tag is added on its own, so a frozen app with rules shows two tags.
            if (app.frozen) {
                AllAppsStatusTag(getString(R.string.strategy_all_apps_frozen), colors.frozenText, colors.frozenBackground)
            }
            val enabledRules = app.rules.filter { it.isEnabled }
            val disabledRules = app.rules.filter { !it.isEnabled }
            when {
                // With three enabled rules the tag reads the rule-count text formatted with 3,
                // whatever their names.
                enabledRules.size > 1 -> AllAppsStatusTag(
                    getString(R.string.strategy_all_apps_rule_count, enabledRules.size),
                    Color(4286336511L),
                    colors.ruleCountBackground
                )

                enabledRules.size == 1 -> {
                    // A rule with a blank tag name is shown under the unnamed-rule text.
                    val tagName = enabledRules.first().tagName
                        .ifBlank { getString(R.string.strategy_all_apps_unnamed_rule) }
                    AllAppsStatusTag(tagName, colors.action, colors.ruleBackground)
                }

                disabledRules.isNotEmpty() -> AllAppsStatusTag(
                    getString(R.string.strategy_all_apps_filter_disabled),
                    colors.disabledText,
                    colors.disabledBackground
                )

                else -> AllAppsStatusTag(
                    getString(R.string.strategy_all_apps_unrestricted),
                    colors.secondaryText,
                    colors.iconBackground
                )
            }
        }
    }

    @Composable
    private fun AllAppsStatusTag(text: String, textColor: Color, background: Color) {
        Text(
            text = text,
            modifier = Modifier
                .background(background, RoundedCornerShape(dimensionResource(R.dimen.dp_8)))
                .padding(
                    horizontal = dimensionResource(R.dimen.dp_9),
                    vertical = dimensionResource(R.dimen.dp_7)
                ),
            color = textColor,
            fontSize = textSizeResource(R.dimen.sp_12),
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    @Composable
    private fun AllAppsBottomBar(colors: AllAppsColors) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(colors.page)
                .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dp_1))
                    .background(colors.outline)
            )
            // The count is the size of the selection, so it includes packages passed in by the
            // caller that may not appear in the filtered list.
            Text(
                text = getString(R.string.strategy_all_apps_selected_count, selectedPackages.size),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.dp_16),
                    top = dimensionResource(R.dimen.dp_8)
                ),
                color = colors.secondaryText,
                fontSize = textSizeResource(R.dimen.sp_13)
            )
            // The button works only with at least one app picked and no save running.
            val enabled = selectedPackages.isNotEmpty() && !restrictionsDisabled
            Button(
                onClick = {
                    if (isSelectMode) {
                        setResult(
                            RESULT_OK,
                            Intent().putStringArrayListExtra("result_selected_packages", ArrayList(selectedPackages))
                        )
                        finish()
                    } else {
                        showRulesPanel = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.dp_16),
                        top = dimensionResource(R.dimen.dp_8),
                        end = dimensionResource(R.dimen.dp_16),
                        bottom = dimensionResource(R.dimen.dp_12)
                    )
                    .height(dimensionResource(R.dimen.dp_46)),
                enabled = enabled,
                shape = RoundedCornerShape(dimensionResource(R.dimen.dp_10)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.button,
                    contentColor = colors.buttonText,
                    disabledContainerColor = colors.disabledButton,
                    disabledContentColor = colors.secondaryText
                )
            ) {
                Text(getString(if (!isSelectMode) R.string.strategy_all_apps_join_rule else R.string.word_confirm))
            }
        }
    }

    @Composable
    private fun AllAppsNoBelongRulesHint(colors: AllAppsColors) {
        val shape = RoundedCornerShape(dimensionResource(R.dimen.dp_14))
        Text(
            text = getString(R.string.strategy_all_apps_no_belong_rules),
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.card, shape)
                .border(dimensionResource(R.dimen.dp_1), colors.cardOutline, shape)
                .padding(dimensionResource(R.dimen.dp_15)),
            color = colors.secondaryText,
            fontSize = textSizeResource(R.dimen.sp_14)
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun AllAppsDetailSheet(app: ManagedApp, apps: List<ManagedApp>, colors: AllAppsColors) {
        ModalBottomSheet(
            onDismissRequest = { detailPackage = null },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.dp_20),
                topEnd = dimensionResource(R.dimen.dp_20)
            ),
            containerColor = colors.page
        ) {
            // The first commit's detail sheet: its rules, each with the remove / undo button, and the save.
            val sheet: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit =
                j1.DecompiledLambda.scoped(SheetContent(colors.packed(), this@AllAppsActivity, app, apps))
            sheet()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun AllAppsRulesSheet(
        rules: List<StrategyTable.TimeRangeRuleItem>,
        apps: List<ManagedApp>,
        colors: AllAppsColors
    ) {
        ModalBottomSheet(
            onDismissRequest = { showRulesPanel = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.dp_20),
                topEnd = dimensionResource(R.dimen.dp_20)
            ),
            containerColor = colors.page
        ) {
            // The first commit's rules panel: the rules to choose from, then create and save.
            val sheet: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit =
                j1.DecompiledLambda.scoped(SheetContent(2, colors.packed(), this@AllAppsActivity, apps, rules))
            sheet()
        }
    }

    @Composable
    private fun AllAppsRuleCard(
        rule: StrategyTable.TimeRangeRuleItem,
        apps: List<ManagedApp>,
        checked: Boolean,
        colors: AllAppsColors,
        onClick: () -> Unit
    ) {
        val shape = RoundedCornerShape(dimensionResource(R.dimen.dp_12))
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = dimensionResource(R.dimen.dp_116))
                .background(if (checked) colors.selectedCard else colors.card, shape)
                .border(dimensionResource(R.dimen.dp_1), if (checked) colors.action else colors.cardOutline, shape)
                .noRippleClickable { onClick() }
                .padding(dimensionResource(R.dimen.dp_12)),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                Modifier
                    .width(dimensionResource(R.dimen.dp_24))
                    .padding(top = dimensionResource(R.dimen.dp_12)),
                contentAlignment = Alignment.TopStart
            ) {
                AllAppsCheckMark(checked, colors, Modifier.size(dimensionResource(R.dimen.dp_24)))
            }
            Column(Modifier.weight(1f).padding(start = dimensionResource(R.dimen.dp_10))) {
                AllAppsRuleSummary(rule, apps, colors)
            }
        }
    }

    @Composable
    private fun AllAppsRuleSummary(
        rule: StrategyTable.TimeRangeRuleItem,
        apps: List<ManagedApp>,
        colors: AllAppsColors
    ) {
        // Index of loaded apps by package, so each package named by the rule is looked up once.
        val appsByPackage = apps.associateBy { it.packageName }
        val ruleApps = rule.appPackageNames
            .filter { !it.isBlank() }
            .distinct()
            .map { appsByPackage[it] ?: ManagedApp(it, it, "", false, emptyList()) }
        // A disabled rule always reads as disabled, whatever its type; type 3 reads as disabled
        // all day.
        val summary = when {
            !rule.isEnabled -> getString(R.string.strategy_rule_disabled)
            rule.ruleType == 3 -> getString(R.string.strategy_all_day_disabled)
            else -> {
                val parts = ArrayList<String>()
                // Types 0 and 1 add a duration part, but only when canUseSecond is above zero.
                if ((rule.ruleType == 0 || rule.ruleType == 1) && rule.canUseSecond > 0) {
                    parts.add(
                        getString(R.string.strategy_duration_label) +
                            StrategyUtils.formatDuration(this, rule.canUseSecond)
                    )
                }
                // Types 0 and 2 add a time-range part, which shows the not-set text if the rule
                // has no ranges.
                if (rule.ruleType == 0 || rule.ruleType == 2) {
                    parts.add(getString(R.string.strategy_time_range_label) + formatUsableTimes(rule.usableTimes))
                }
                // A type 0 rule with 3600 seconds and one range gives the duration part, " | ",
                // then the range part; a type 1 rule with zero seconds adds nothing and falls back
                // to the disabled text.
                parts.joinToString(" | ").ifBlank { getString(R.string.strategy_rule_disabled) }
            }
        }
        // Weekday text is formatted by StrategyUtils from the raw day bits.
        val weekDays = StrategyUtils.formatWeekDays(this, rule.weekDay)
        Column(Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.Top) {
                AllAppsRuleIcon(rule)
                Column(Modifier.weight(1f).padding(start = dimensionResource(R.dimen.dp_12))) {
                    Text(
                        text = rule.tagName.ifBlank { getString(R.string.strategy_all_apps_unnamed_rule) },
                        color = colors.primaryText,
                        fontSize = textSizeResource(R.dimen.sp_16),
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = weekDays,
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.dp_5)),
                        color = colors.secondaryText,
                        fontSize = textSizeResource(R.dimen.sp_12),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The on/off label is tinted with the action colour only when enabled.
                Text(
                    text = getString(if (rule.isEnabled) R.string.strategy_enabled else R.string.strategy_disabled),
                    color = if (rule.isEnabled) colors.action else colors.secondaryText,
                    fontSize = textSizeResource(R.dimen.sp_12),
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }
            Text(
                text = summary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(R.dimen.dp_56), top = dimensionResource(R.dimen.dp_9)),
                color = colors.secondaryText,
                fontSize = textSizeResource(R.dimen.sp_12),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (ruleApps.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionResource(R.dimen.dp_56), top = dimensionResource(R.dimen.dp_7))
                        .height(dimensionResource(R.dimen.dp_24)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dp_6))
                ) {
                    // Icons here are 24 dp, so AllAppsIcon's corner radius becomes 6 dp.
                    items(ruleApps) { app ->
                        AllAppsIcon(app, colors, dimensionResource(R.dimen.dp_24))
                    }
                }
            }
        }
    }

    @Composable
    private fun AllAppsRuleIcon(rule: StrategyTable.TimeRangeRuleItem) {
        val weekDay = rule.weekDay
        // Only the two highest of the seven day bits are set: a weekend-only rule
        val isWeekendOnly = (weekDay and 0x7f) != 0 && (weekDay and 0x1f) == 0
        // Types 1, 2 and 3 get their own badge; every other value, 0 included, falls to the
        // schedule icon.
        val typeIcon = when (rule.ruleType) {
            1 -> R.drawable.ic_limit_hourglass
            2 -> R.drawable.ic_limit_clock
            3 -> R.drawable.ic_limit_block
            else -> R.drawable.ic_limit_schedule
        }
        // Badge tint follows the same type cases as the icon above, so the two always agree.
        val typeColor = when (rule.ruleType) {
            1 -> Color(4294286859L)
            2 -> Color(4279286145L)
            3 -> Color(4293870660L)
            else -> Color(4282090230L)
        }
        val shape = RoundedCornerShape(dimensionResource(R.dimen.dp_12))
        Box(Modifier.size(dimensionResource(R.dimen.dp_44)), contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color(if (isWeekendOnly) 4294965473L else 4293128957L), shape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(if (isWeekendOnly) R.drawable.ic_limit_smile else R.drawable.ic_limit_workday),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.dp_28)),
                    colorFilter = ColorFilter.tint(Color(if (isWeekendOnly) 4294286859L else 4280125695L))
                )
            }
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .size(dimensionResource(R.dimen.dp_20))
                    .shadow(dimensionResource(R.dimen.dp_2), CircleShape)
                    .background(Color.White, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(typeIcon),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.dp_16)),
                    colorFilter = ColorFilter.tint(typeColor)
                )
            }
        }
    }

    @Composable
    private fun AllAppsSheetHeader(title: String, colors: AllAppsColors, onClose: () -> Unit) {
        Column(Modifier.fillMaxWidth()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dp_56))
                    .padding(start = dimensionResource(R.dimen.dp_18), end = dimensionResource(R.dimen.dp_16)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = colors.primaryText,
                    fontSize = textSizeResource(R.dimen.sp_17),
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Box(
                    Modifier
                        .size(dimensionResource(R.dimen.dp_34))
                        .background(colors.iconBackground, CircleShape)
                        .noRippleClickable { onClose() },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_strategy_close),
                        contentDescription = getString(R.string.word_close),
                        modifier = Modifier.size(dimensionResource(R.dimen.dp_20)),
                        colorFilter = ColorFilter.tint(colors.secondaryText)
                    )
                }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dp_0_5))
                    .background(colors.outline)
            )
        }
    }

    @Composable
    private fun AllAppsLimitNoticeDialog(colors: AllAppsColors) {
        AlertDialog(
            onDismissRequest = { showLimitNotice = false },
            confirmButton = {
                TextButton(onClick = { showLimitNotice = false }) {
                    Text(getString(R.string.word_confirm))
                }
            },
            title = {
                Text(getString(R.string.word_tip), color = colors.primaryText)
            },
            text = {
                Text(getString(R.string.strategy_system_app_not_selectable), color = colors.secondaryText)
            },
            containerColor = colors.card
        )
    }

    // Composer-taking forms of the screen's parts for the decompiled Java dispatchers in app.melnelin
    // (ActivityActionLambda, ActivityActionDispatcher, SettingsActionLambda); their colours come as the
    // long-slot app.strategy.ui.AllAppsColors, in the palette's order.
    /** The palette as the long colour slots the decompiled contents take (the inverse of [palette]). */
    private fun AllAppsColors.packed(): app.strategy.ui.AllAppsColors {
        // Flattens the nineteen colours in constructor order into their raw packed bit values as
        // longs; palette below reads them back by the same positions.
        val c = listOf(page, card, primaryText, secondaryText, outline, cardOutline, action, button, buttonText, selectedCard,
            disabledButton, frozenText, disabledText, success, frozenBackground, disabledBackground, ruleBackground,
            iconBackground, ruleCountBackground).map { it.value.toLong() }
        // Slots are filled by position, so slot i here becomes constructor argument i in palette,
        // whatever the field names on either side.
        return app.strategy.ui.AllAppsColors(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12],
            c[13], c[14], c[15], c[16], c[17], c[18])
    }

    /**
     * Rebuilds the Compose palette from the long slots; toULong restores the exact bits that
     * packed stored, so a round trip gives back equal colours.
     */
    private fun palette(c: app.strategy.ui.AllAppsColors): AllAppsColors {
        fun color(v: Long) = androidx.compose.ui.graphics.Color(v.toULong())
        return AllAppsColors(
            color(c.page), color(c.card), color(c.primaryText), color(c.secondaryText), color(c.outline),
            color(c.cardOutline), color(c.action), color(c.button), color(c.buttonText), color(c.softAction),
            color(c.disabledButton), color(c.danger), color(c.warning), color(c.success), color(c.frozenBackground),
            color(c.warningBackground), color(c.limitedBackground), color(c.neutralBackground), color(c.multiBackground),
        )
    }

    /**
     * Each remaining wrapper runs one private composable through j1.callComposable with the given
     * composer and a palette rebuilt from the long slots.
     */
    fun SelectCheckbox(checked: Boolean, colors: app.strategy.ui.AllAppsColors, modifier: Modifier, composer: Any, changed: Int) =
        j1.callComposable(composer) { AllAppsCheckMark(checked, palette(colors), modifier) }

    fun RuleList(rules: List<StrategyTable.TimeRangeRuleItem>, apps: List<ManagedApp>, colors: app.strategy.ui.AllAppsColors, composer: Any, changed: Int) =
        j1.callComposable(composer) { AllAppsRulesSheet(rules, apps, palette(colors)) }

    fun AppDetailSheet(app: ManagedApp, apps: List<ManagedApp>, colors: app.strategy.ui.AllAppsColors, composer: Any, changed: Int) =
        j1.callComposable(composer) { AllAppsDetailSheet(app, apps, palette(colors)) }

    /** One rule's summary (the composer form of the row below). */
    fun RuleItemRow(rule: StrategyTable.TimeRangeRuleItem, apps: List<ManagedApp>, colors: app.strategy.ui.AllAppsColors, composer: Any, changed: Int) =
        j1.callComposable(composer) { RuleItemRow(rule, apps, colors) }

    /**
     * Composable form that casts the untyped list to ManagedApp elements before drawing the
     * summary.
     */
    @Composable
    fun RuleItemRow(rule: StrategyTable.TimeRangeRuleItem, apps: List<*>, colors: app.strategy.ui.AllAppsColors) =
        AllAppsRuleSummary(rule, apps as List<ManagedApp>, palette(colors))

    /**
     * Composable form of the rule card; the untyped callback is wrapped so a card tap invokes it.
     */
    @Composable
    fun RuleCard(rule: StrategyTable.TimeRangeRuleItem, apps: List<*>, checked: Boolean, colors: app.strategy.ui.AllAppsColors, onClick: Function0<*>) =
        AllAppsRuleCard(rule, apps as List<ManagedApp>, checked, palette(colors)) { onClick() }

    fun SearchBar(colors: app.strategy.ui.AllAppsColors, composer: Any, changed: Int) = j1.callComposable(composer) { AllAppsSearchBar(palette(colors)) }

    fun FilterTabs(colors: app.strategy.ui.AllAppsColors, composer: Any, changed: Int) = j1.callComposable(composer) { AllAppsFilterTabs(palette(colors)) }

    fun SummaryBar(colors: app.strategy.ui.AllAppsColors, composer: Any, changed: Int) = j1.callComposable(composer) { AllAppsBottomBar(palette(colors)) }

    fun NoBelongRulesHint(colors: app.strategy.ui.AllAppsColors, composer: Any, changed: Int) = j1.callComposable(composer) { AllAppsNoBelongRulesHint(palette(colors)) }

    fun LimitNotice(colors: app.strategy.ui.AllAppsColors, composer: Any, changed: Int) = j1.callComposable(composer) { AllAppsLimitNoticeDialog(palette(colors)) }

    fun SheetHeader(title: String, colors: app.strategy.ui.AllAppsColors, onClose: () -> Unit, composer: Any, changed: Int) =
        j1.callComposable(composer) { AllAppsSheetHeader(title, palette(colors), onClose) }

    /**
     * Holds the package names that can never be picked, plus the tap modifiers shared by this
     * screen and other content.
     */
    companion object {
        /**
         * Checked by exact name in toggleSelection; a match shows the notice dialog rather than
         * changing the selection.
         */
        val SYSTEM_PACKAGE_NAMES = setOf(
            "com.apple.Preferences",
            "com.briteto.p4bu",
            "com.yqjc.child",
            "com.apple.mobilephone",
            "com.apple.AppStore"
        )

        /** [modifier] made clickable with no ripple (the filter chips of app.strategy.ui.AppItemContent). */
        @JvmStatic
        fun clickableItem(modifier: Modifier, onClick: () -> Unit, composer: Any): Modifier =
            modifier.clickable(interactionSource = null, indication = null, onClick = onClick)

        /**
         * Composable form of noRippleClickable for callers outside this class, invoking the
         * untyped callback on each tap.
         */
        @Composable
        fun clickableModifier(modifier: Modifier, onClick: Function0<*>): Modifier = modifier.noRippleClickable { onClick() }

        /**
         * Tap handling without a ripple; the interaction source is remembered so it survives
         * recomposition of the same element.
         */
        @Composable
        private fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = onClick
            )
    }
}
