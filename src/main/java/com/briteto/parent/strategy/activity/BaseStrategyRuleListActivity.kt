/*
 * Shows a list of time-range rules as Compose UI inside a view-binding layout, while subclasses
 * supply the texts, the rule list, the device-wide flag and the rule editor through abstract
 * getters. initView fills the title bar and gives the ComposeView its content once, and onResume
 * restyles the system bars and increments resumeCount. StrategyScreen turns theme colours into a
 * StrategyPalette, looks up app labels and icons in the local database, and lays out a lazy list
 * above a bottom add button, with dialogs driven by showHintDialog and noticeCount. The methods
 * taking StrategyListColors unpack the packed colours into a palette and draw the matching
 * composable.
 */
package com.briteto.parent.strategy.activity

import account.UserSession
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import app.ui.binding.ActivityStrategyRuleListBinding
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import app.data.TaggedHolder as ViewBindingDelegate
import strategy.StrategyUtils as StrategyFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dimens.dimenDp
import dimens.dimenSp
import statusbar.StatusBarUtils
import strategyui.AppInfo
import strategyui.StrategyPalette
import g8.ResourceUtils.getAttrColor as resolveAttrColor

/**
 * The base constructor receives the layout id. Every subclass must implement openRuleEditor and
 * the abstract getters at the end, and may override the open navigation hooks, which do nothing in
 * this class except openFreezeList.
 */
abstract class BaseStrategyRuleListActivity : BaseActivity(R.layout.activity_strategy_rule_list) {
    /**
     * Binding of the layout that holds the title bar and the ComposeView; within this class only
     * initView reads it.
     */
    private val binding: ActivityStrategyRuleListBinding by ViewBindingDelegate(ActivityStrategyRuleListBinding::class.java, this)

    // Incremented on every resume so the rule list is rebuilt with fresh data.
    val resumeCount = mutableIntStateOf(0)
    /**
     * Compose state that StrategyScreen reads: while it is true the hint dialog is composed, and
     * the dialog stays until something sets it back to false.
     */
    val showHintDialog = mutableStateOf(false)
    /**
     * Count shown in the notice dialog through the app-count string; any non-zero value, negative
     * ones included, opens the dialog, and zero hides it.
     */
    val noticeCount = mutableIntStateOf(0)

    companion object {
        /** The delegated properties of the screen (its view binding), as the content lambdas read them. */
        @JvmField val delegatedProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(BaseStrategyRuleListActivity::binding)

        // Rule is active on some day of the week, but on none of the five lowest day bits.
        @JvmStatic
        fun isWeekendRule(item: StrategyTable.TimeRangeRuleItem): Boolean {
            // Worked example: 0x60 has bits inside the low seven but none inside the low five, so
            // it counts as a weekend rule. 0x7f fails the second test. 0 fails the first test, and
            // so does 0x80, because bits above the seventh are masked off.
            val weekDay = item.weekDay
            return (weekDay and 0x7f) != 0 && (weekDay and 0x1f) == 0
        }
    }

    /**
     * Opened from the freeze-list card, which is shown only when the bound user is not Harmony.
     */
    open fun openFreezeList() { openFreezeListWeb() }

    /**
     * Called by the bottom action button: opens the editor for a new rule (at most 20 rules).
     */
    open fun addRule() { app.strategy.ui.RuleListActions(this, 0).invoke() }

    /**
     * Empty by default, so a subclass that does not override one of these navigation hooks leaves
     * the matching action without effect.
     */
    open fun openAppList() {}

    open fun openAppPicker() {}

    open fun openWhitelistWeb() {}

    /**
     * openFreezeList forwards here, so a subclass can change the freeze-list target by overriding
     * either this method or openFreezeList.
     */
    open fun openFreezeListWeb() {}

    /** Opens the rule editor for the rule with this tag id, or for a new rule when null. */
    abstract fun openRuleEditor(ruleId: String?)

    /**
     * Builds the usable-time text for rule summaries. A rule with no usable ranges returns the
     * all-day string. Otherwise StrategyFormatter formats each range and the results are joined,
     * so two ranges give "A / B". The detailed flag is passed straight through: the labelled
     * device-wide row passes true and the compact summary passes false.
     */
    fun formatUsableTimes(item: StrategyTable.TimeRangeRuleItem, detailed: Boolean): String {
        if (item.usableTimes.isEmpty()) {
            return getString(R.string.strategy_all_day)
        }
        return item.usableTimes.joinToString(" / ") { StrategyFormatter.formatUsableTime(it, detailed) }
    }

    @Composable
    fun AppEntryRow(palette: StrategyPalette, showFreezeList: Boolean, onAllAppsClick: () -> Unit) {
        // Both cards carry weight 1, so they split the row evenly when the freeze-list card is
        // shown; the 10dp bottom padding sets the gap to the next list entry.
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = dimenDp(R.dimen.dp_10)),
            horizontalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_12)),
        ) {
            EntryCard(
                getString(R.string.strategy_all_apps),
                R.drawable.ic_strategy_apps,
                Modifier.weight(1f),
                palette,
                onAllAppsClick,
            )
            // Without the freeze-list card, the all-apps card's weight alone fills the whole row.
            // The freeze-list card always opens through the overridable openFreezeList rather than
            // a lambda from the caller.
            if (showFreezeList) {
                EntryCard(
                    getString(R.string.strategy_freeze_list),
                    R.drawable.ic_strategy_snowflake,
                    Modifier.weight(1f),
                    palette,
                    ::openFreezeList,
                )
            }
        }
    }

    /**
     * Declared final, so every subclass gets the same title bar and Compose content; the back
     * button only finishes the activity.
     */
    final override fun initView() {
        binding.commonTitle.setTitle(pageTitle())
        binding.commonTitle.setOnBackClickListener { finish() }
        // Content is set only here. Later changes reach the screen through the activity's Compose
        // state fields rather than by setting content again.
        binding.composeView.setContent(j1.DecompiledLambda.content(app.strategy.ui.StrategyRuleListContent(this, 1)))
    }

    @Composable
    fun AppIcon(packageName: String, appInfo: AppInfo?, palette: StrategyPalette) {
        // A missing AppInfo or icon becomes an empty icon string. That string is also the
        // produceState key, so the decode is redone only when the icon string changes.
        val icon = appInfo?.icon ?: ""
        // The state starts as null, so the letter placeholder is drawn first and is replaced once
        // the decode on the IO dispatcher finishes.
        val bitmap by produceState<ImageBitmap?>(null, icon) {
            value = withContext(Dispatchers.IO) {
                // runCatching turns malformed Base64, which throws IllegalArgumentException, into
                // null. decodeByteArray returns null for bytes that are not an image. Either way
                // the placeholder stays.
                runCatching {
                    val bytes = Base64.decode(icon, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                }.getOrNull()
            }
        }
        val shape = RoundedCornerShape(dimenDp(R.dimen.dp_7))
        val loaded = bitmap
        if (loaded != null) {
            // The decoded bitmap is cropped into the 24dp rounded square over the surface colour,
            // so transparent parts of the icon show the card background.
            Image(
                bitmap = loaded,
                contentDescription = appInfo?.label ?: packageName,
                modifier = Modifier.size(dimenDp(R.dimen.dp_24)).clip(shape).background(palette.surface),
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(
                modifier = Modifier.size(dimenDp(R.dimen.dp_24)).background(palette.iconPlaceholder, shape),
                contentAlignment = Alignment.Center,
            ) {
                val label = appInfo?.label ?: packageName
                // The placeholder shows the first letter of the trimmed label, or of the package
                // name when there is no AppInfo, upper-cased: a label of " clock" becomes "C".
                Text(
                    text = label.trim().take(1).uppercase(),
                    color = palette.secondaryText,
                    fontSize = dimenSp(R.dimen.sp_10),
                    fontWeight = j3.l.f,
                )
            }
        }
    }

    @Composable
    fun BottomBar(palette: StrategyPalette) {
        // The navigation-bar inset padding keeps the button above the system navigation area,
        // which onResume makes transparent. The 1dp box at the top is a divider in the outline
        // colour.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(palette.background)
                .windowInsetsPadding(WindowInsets.navigationBars),
        ) {
            Box(Modifier.fillMaxWidth().height(dimenDp(R.dimen.dp_1)).background(palette.outline))
            // A tap calls the overridable addRule. The button's inner row is drawn by
            // RuleEntrySection from the packed palette colours and this activity.
            Button(
                onClick = { addRule() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimenDp(R.dimen.dp_16), vertical = dimenDp(R.dimen.dp_12))
                    .height(dimenDp(R.dimen.dp_46)),
                shape = RoundedCornerShape(dimenDp(R.dimen.dp_12)),
                colors = ButtonDefaults.buttonColors(containerColor = palette.buttonBackground),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = dimenDp(R.dimen.dp_0)),
                contentPadding = PaddingValues(horizontal = dimenDp(R.dimen.dp_16)),
            ) {
                j1.DecompiledLambda.scoped<androidx.compose.foundation.layout.RowScope>(app.strategy.ui.RuleEntrySection(palette.toColors(), this@BaseStrategyRuleListActivity))(this)
            }
        }
    }

    @Composable
    fun RuleSummaryText(text: String, palette: StrategyPalette) {
        // Kept to one line with an ellipsis, so long summaries and usable-time lists are cut at
        // the card width instead of making the card taller.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = palette.secondaryText,
            fontSize = dimenSp(R.dimen.sp_12),
            lineHeight = dimenSp(R.dimen.sp_17),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    @Composable
    fun EmptyState(palette: StrategyPalette) {
        // Centred placeholder for an empty list: a tinted schedule icon in an 80dp circle, then
        // the subclass's empty title, then a centred message that may wrap over several lines.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimenDp(R.dimen.dp_56), bottom = dimenDp(R.dimen.dp_24)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.size(dimenDp(R.dimen.dp_80)).background(palette.iconPlaceholder, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_limit_schedule),
                    contentDescription = null,
                    modifier = Modifier.size(dimenDp(R.dimen.dp_40)),
                    colorFilter = ColorFilter.tint(palette.accent),
                )
            }
            Text(
                text = emptyTitle(),
                modifier = Modifier.padding(top = dimenDp(R.dimen.dp_16)),
                color = palette.accentText,
                fontSize = dimenSp(R.dimen.sp_18),
                fontWeight = j3.l.f,
            )
            Text(
                text = emptyMessage(),
                modifier = Modifier.padding(top = dimenDp(R.dimen.dp_8)),
                color = palette.secondaryText,
                fontSize = dimenSp(R.dimen.sp_14),
                textAlign = TextAlign.Center,
                lineHeight = dimenSp(R.dimen.sp_21),
            )
        }
    }

    @Composable
    fun NoticeDialog(palette: StrategyPalette, count: Int) {
        // Dismissal and the confirm button go through RuleListActions and StrategyRuleListContent
        // with this activity. The body is the app-count string formatted with count, in the
        // secondary text colour.
        AlertDialog(
            onDismissRequest = app.strategy.ui.RuleListActions(this, 3),
            confirmButton = j1.DecompiledLambda.content(app.strategy.ui.StrategyRuleListContent(this, 2)),
            title = j1.DecompiledLambda.content(app.strategy.ui.StrategyListSection(7, this, palette.toColors())),
            text = { Text(getString(R.string.strategy_app_count, count), color = palette.secondaryText) },
            containerColor = palette.surface,
        )
    }

    @Composable
    fun StrictModeTip(palette: StrategyPalette) {
        // The 10dp bottom padding comes before the background and border, so that gap lies outside
        // the tip box. The last padding insets the text inside the box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimenDp(R.dimen.dp_10))
                .background(palette.tipBackground, RoundedCornerShape(dimenDp(R.dimen.dp_6)))
                .border(dimenDp(R.dimen.dp_1), palette.tipBorder, RoundedCornerShape(dimenDp(R.dimen.dp_6)))
                .padding(dimenDp(R.dimen.dp_12)),
        ) {
            // First line of the tip is the subclass's getHowDesc text, reached through tipText.
            Text(
                text = tipText(),
                color = palette.tipText,
                fontSize = dimenSp(R.dimen.sp_14),
                lineHeight = dimenSp(R.dimen.sp_20),
            )
            // The second line joins the strict-mode tip and, after one space, the setup tip in the
            // accent colour and the e weight. The whole line is clickable, not just the coloured
            // part, and a tap runs RuleListActions.
            val tip = buildAnnotatedString {
                append(getString(R.string.strategy_strict_mode_tip))
                append(" ")
                withStyle(SpanStyle(color = palette.accent, fontWeight = j3.l.e)) {
                    append(getString(R.string.strategy_setup_tip))
                }
            }
            Text(
                text = tip,
                modifier = Modifier
                    .padding(top = dimenDp(R.dimen.dp_4))
                    .clickable(onClick = app.strategy.ui.RuleListActions(this@BaseStrategyRuleListActivity, 2)),
                color = palette.tipText,
                fontSize = dimenSp(R.dimen.sp_14),
                lineHeight = dimenSp(R.dimen.sp_20),
            )
        }
    }

    /**
     * Final, so subclasses cannot skip the bar styling or the counter increment. The status bar is
     * restyled on every resume from the current night-mode flag and the theme's main background
     * colour.
     */
    final override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.instance.isNighModel,
            resolveAttrColor(this, R.attr.mainBackground),
        )
        // A colour of 0 is fully transparent, so content drawn behind the navigation bar shows
        // through; BottomBar pads itself by the navigation-bar inset to stay clear of it.
        window.navigationBarColor = 0
        // isNavigationBarContrastEnforced exists only from API 29, so older versions skip it.
        // Turning it off stops the system from laying its own scrim over the transparent bar.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
        resumeCount.intValue = resumeCount.intValue + 1
    }

    @Composable
    fun SectionTitle(palette: StrategyPalette) {
        // Heading above the rule cards. Its text comes from the subclass's getRuleListTitle
        // through sectionTitle.
        Text(
            text = sectionTitle(),
            modifier = Modifier.padding(start = dimenDp(R.dimen.dp_4), bottom = dimenDp(R.dimen.dp_10)),
            color = palette.secondaryText,
            fontSize = dimenSp(R.dimen.sp_16),
            fontWeight = j3.l.g,
        )
    }

    @Composable
    fun WhitelistEntry(palette: StrategyPalette, onClick: () -> Unit) {
        // The card fills the width inside a box that only adds the 10dp gap below, the same bottom
        // spacing AppEntryRow uses.
        Box(modifier = Modifier.fillMaxWidth().padding(bottom = dimenDp(R.dimen.dp_10))) {
            EntryCard(
                getString(R.string.strategy_lock_whitelist_apps),
                R.drawable.ic_strategy_verified,
                Modifier.fillMaxWidth(),
                palette,
                onClick,
            )
        }
    }

    @Composable
    fun RuleCard(item: StrategyTable.TimeRangeRuleItem, appMap: Map<String, AppInfo>, palette: StrategyPalette) {
        // Modifier order matters here. The bottom padding comes first, so the gap stays outside
        // the shadow and border. Alpha dims the whole card to half for disabled rules. clickable
        // comes before the 14dp inner padding, so taps on the padding count too.
        val shape = RoundedCornerShape(dimenDp(R.dimen.dp_16))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimenDp(R.dimen.dp_10))
                .alpha(if (!item.isEnabled) 0.5f else 1f)
                .shadow(dimenDp(R.dimen.dp_2), shape, ambientColor = palette.shadow, spotColor = palette.shadow)
                .background(palette.surface, shape)
                .border(dimenDp(R.dimen.dp_1), palette.outlineVariant, shape)
                .clickable { app.keyboard.KeyboardActionTask(12, this@BaseStrategyRuleListActivity, item).invoke() }
                .padding(horizontal = dimenDp(R.dimen.dp_14), vertical = dimenDp(R.dimen.dp_14)),
        ) {
            // Header and details are stacked in one column, so the detail block starts under the
            // header's 44dp icon tile.
            RuleHeader(item, palette)
            RuleDetails(item, appMap, palette)
        }
    }

    @Composable
    fun RuleDetails(item: StrategyTable.TimeRangeRuleItem, appMap: Map<String, AppInfo>, palette: StrategyPalette) {
        // The 56dp start padding equals the 44dp header tile plus the 12dp start padding of the
        // title column, so the details line up under the title text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimenDp(R.dimen.dp_56), top = dimenDp(R.dimen.dp_10)),
            verticalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_6)),
        ) {
            // Branch order decides the summary. A disabled rule shows only the disabled text,
            // whatever its type. Type 3 shows the all-day-disabled text. Device-wide screens show
            // labelled duration and range rows. Every other case builds a compact one-line
            // summary.
            if (!item.isEnabled) {
                RuleSummaryText(getString(R.string.strategy_rule_disabled), palette)
            } else if (item.ruleType == 3) {
                RuleSummaryText(getString(R.string.strategy_all_day_disabled), palette)
            } else if (isDeviceWide()) {
                val durationLabel = getString(
                    if (isDeviceWide()) R.string.strategy_available_duration_label else R.string.strategy_duration_label
                )
                // On device-wide screens a non-positive canUseSecond means no duration limit, so 0
                // or -1 shows the unlimited text instead of a formatted zero.
                val duration = if (isDeviceWide() && item.canUseSecond <= 0) {
                    getString(R.string.strategy_unlimited_duration)
                } else {
                    StrategyFormatter.formatDuration(this@BaseStrategyRuleListActivity, item.canUseSecond)
                }
                LabeledValue(durationLabel, duration, palette)
                val rangeLabel = getString(
                    if (isDeviceWide()) R.string.strategy_available_time_range_label else R.string.strategy_time_range_label
                )
                // The range row uses the detailed usable-time format, unlike the compact summary
                // below.
                LabeledValue(rangeLabel, formatUsableTimes(item, true), palette)
            } else {
                val summary = if (item.ruleType == 3) {
                    getString(R.string.strategy_all_day_disabled)
                } else {
                    // Only type 0 or 1 with a positive duration adds the duration part, and only
                    // type 0 or 2 adds the range part. Type 0 with a duration therefore gives
                    // "<duration part> | <range part>", and type 2 gives the range part alone.
                    val parts = ArrayList<String>()
                    if ((item.ruleType == 0 || item.ruleType == 1) && item.canUseSecond > 0) {
                        // The label is trimmed and any trailing ASCII or full-width colons are
                        // stripped before one full-width colon is appended, so "Duration: " and
                        // "Duration：" both become "Duration：" followed by the value.
                        parts.add(
                            getString(R.string.strategy_duration_label).trim().trimEnd(':', '\uff1a') + "\uff1a" +
                                StrategyFormatter.formatDuration(this@BaseStrategyRuleListActivity, item.canUseSecond)
                        )
                    }
                    if (item.ruleType == 0 || item.ruleType == 2) {
                        parts.add(
                            getString(R.string.strategy_time_range_label).trim().trimEnd(':', '\uff1a') + "\uff1a" +
                                formatUsableTimes(item, false)
                        )
                    }
                    parts.joinToString(" | ")
                }
                RuleSummaryText(summary, palette)
            }
            // App icons appear only on screens that are not device-wide, where StrategyScreen
            // fills appMap. A package missing from appMap gets a null AppInfo and shows its letter
            // placeholder. The 24dp row height matches AppIcon's size, and the row scrolls
            // sideways when the icons overflow.
            if (!isDeviceWide() && item.appPackageNames.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth().height(dimenDp(R.dimen.dp_24)),
                    horizontalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_6)),
                ) {
                    items(item.appPackageNames) { packageName ->
                        AppIcon(packageName, appMap[packageName], palette)
                    }
                }
            }
        }
    }

    @Composable
    fun RuleHeader(item: StrategyTable.TimeRangeRuleItem, palette: StrategyPalette) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            Box(modifier = Modifier.size(dimenDp(R.dimen.dp_44)), contentAlignment = Alignment.Center) {
                // The tile's background, its icon and the icon tint all switch on isWeekendRule,
                // so weekend rules look different from the rest.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Color(if (isWeekendRule(item)) -1823 else -1838339),
                            RoundedCornerShape(dimenDp(R.dimen.dp_12)),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(
                            if (isWeekendRule(item)) R.drawable.ic_limit_smile else R.drawable.ic_limit_workday
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(dimenDp(R.dimen.dp_28)),
                        colorFilter = ColorFilter.tint(Color(if (isWeekendRule(item)) -680437 else -14841601)),
                    )
                }
                // Badge in the bottom-end corner of the 44dp tile that marks the rule type. Types
                // 1, 2 and 3 each have their own icon and tint, and any other value, 0 included,
                // uses the schedule icon.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(dimenDp(R.dimen.dp_20))
                        .shadow(dimenDp(R.dimen.dp_2), CircleShape)
                        .background(Color.White, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    val ruleTypeIcon = when (item.ruleType) {
                        1 -> R.drawable.ic_limit_hourglass
                        2 -> R.drawable.ic_limit_clock
                        3 -> R.drawable.ic_limit_block
                        else -> R.drawable.ic_limit_schedule
                    }
                    val ruleTypeColor = when (item.ruleType) {
                        1 -> -680437
                        2 -> -15681151
                        3 -> -1096636
                        else -> -12877066
                    }
                    Image(
                        painter = painterResource(ruleTypeIcon),
                        contentDescription = null,
                        modifier = Modifier.size(dimenDp(R.dimen.dp_16)),
                        colorFilter = ColorFilter.tint(Color(ruleTypeColor)),
                    )
                }
            }
            Column(modifier = Modifier.weight(1f).padding(start = dimenDp(R.dimen.dp_12))) {
                // A blank tag name gets a generated title. Device-wide screens use the formatted
                // weekdays. Other screens use the limit-mode name, and when the rule lists apps
                // that name is wrapped in the generated-name string together with the app count,
                // for example the three-app count for three packages.
                var title = item.tagName.trim()
                if (title.isEmpty()) {
                    if (!isDeviceWide()) {
                        title = getString(
                            when (item.ruleType) {
                                1 -> R.string.strategy_limit_mode_duration
                                2 -> R.string.strategy_limit_mode_range
                                3 -> R.string.strategy_limit_mode_disabled
                                else -> R.string.strategy_limit_mode_both
                            }
                        )
                        if (item.appPackageNames.isNotEmpty()) {
                            title = getString(
                                R.string.strategy_generated_app_rule_name,
                                getString(R.string.strategy_app_count, item.appPackageNames.size),
                                title,
                            )
                        }
                    } else {
                        title = StrategyFormatter.formatWeekDays(this@BaseStrategyRuleListActivity, item.weekDay)
                    }
                }
                Text(
                    text = title,
                    color = palette.accentText,
                    fontSize = dimenSp(R.dimen.sp_16),
                    fontWeight = j3.l.g,
                    lineHeight = dimenSp(R.dimen.sp_28),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The weekday line is shown for every rule, however the title above was chosen.
                Text(
                    text = StrategyFormatter.formatWeekDays(this@BaseStrategyRuleListActivity, item.weekDay),
                    modifier = Modifier.padding(top = dimenDp(R.dimen.dp_6)),
                    color = palette.secondaryText,
                    fontSize = dimenSp(R.dimen.sp_12),
                    lineHeight = dimenSp(R.dimen.sp_15),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The status column is at least 56dp wide and right-aligned, so the enabled or
            // disabled label stays in the same place on every card whatever its length.
            Box(
                modifier = Modifier.widthIn(min = dimenDp(R.dimen.dp_56)),
                contentAlignment = Alignment.TopEnd,
            ) {
                Text(
                    text = getString(if (item.isEnabled) R.string.strategy_enabled else R.string.strategy_disabled),
                    color = if (item.isEnabled) palette.enabledText else palette.disabledText,
                    fontSize = dimenSp(R.dimen.sp_12),
                    fontWeight = j3.l.e,
                    textAlign = TextAlign.End,
                    lineHeight = dimenSp(R.dimen.sp_15),
                    maxLines = 1,
                )
            }
        }
    }

    @Composable
    fun LabeledValue(label: String, value: String, palette: StrategyPalette) {
        // The label keeps its natural width while the value takes the rest of the row, on one line
        // with an ellipsis, so a long usable-time list never pushes the label out.
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = label,
                color = palette.secondaryText,
                fontSize = dimenSp(R.dimen.sp_12),
                lineHeight = dimenSp(R.dimen.sp_17),
            )
            Spacer(Modifier.width(dimenDp(R.dimen.dp_6)))
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                color = palette.primaryText,
                fontSize = dimenSp(R.dimen.sp_12),
                lineHeight = dimenSp(R.dimen.sp_17),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }

    @Composable
    fun EntryCard(text: String, iconRes: Int, modifier: Modifier, palette: StrategyPalette, onClick: () -> Unit) {
        // Shared 58dp card for the all-apps, freeze-list and whitelist entries. The caller's
        // modifier comes first, so its weight or width applies before the card's shadow, shape and
        // click area. clickable comes before the horizontal padding, so the whole card reacts to
        // taps.
        Row(
            modifier = modifier
                .height(dimenDp(R.dimen.dp_58))
                .shadow(
                    dimenDp(R.dimen.dp_2),
                    RoundedCornerShape(dimenDp(R.dimen.dp_12)),
                    ambientColor = palette.shadow,
                    spotColor = palette.shadow,
                )
                .background(palette.surface, RoundedCornerShape(dimenDp(R.dimen.dp_12)))
                .border(dimenDp(R.dimen.dp_1), palette.outlineVariant, RoundedCornerShape(dimenDp(R.dimen.dp_12)))
                .clickable(onClick = onClick)
                .padding(horizontal = dimenDp(R.dimen.dp_12)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon sits in white on a 34dp accent tile, and the title takes the remaining
            // width before the chevron.
            Box(
                modifier = Modifier
                    .size(dimenDp(R.dimen.dp_34))
                    .background(palette.accent, RoundedCornerShape(dimenDp(R.dimen.dp_10))),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(dimenDp(R.dimen.dp_19)),
                    colorFilter = ColorFilter.tint(Color.White),
                )
            }
            Text(
                text = text,
                modifier = Modifier.weight(1f).padding(start = dimenDp(R.dimen.dp_10)),
                color = palette.accentText,
                fontSize = dimenSp(R.dimen.sp_15),
                fontWeight = j3.l.g,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Image(
                painter = painterResource(R.drawable.ic_strategy_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(dimenDp(R.dimen.dp_20)),
                colorFilter = ColorFilter.tint(palette.secondaryText),
            )
        }
    }

    /** The screen's composables for the Java content lambdas of app.strategy.ui, which pass the composer, packed colours and AppDisplayInfo maps themselves. */
    fun RuleList(refreshKey: Int, changed: Int, composer: j1.o_2) = j1.callComposable(composer) { StrategyScreen(refreshKey) }

    /**
     * Both rule adapters rebuild a typed app map with toAppInfos and a palette with toPalette on
     * each call, so the packed colours must come from toColors to round-trip exactly.
     */
    fun TimeRangeRuleCard(item: StrategyTable.TimeRangeRuleItem, appMap: Map<*, *>, colors: app.strategy.ui.StrategyListColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { RuleCard(item, appMap.toAppInfos(), colors.toPalette()) }

    fun TimeRangeRuleContent(item: StrategyTable.TimeRangeRuleItem, appMap: Map<*, *>, colors: app.strategy.ui.StrategyListColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { RuleDetails(item, appMap.toAppInfos(), colors.toPalette()) }

    /**
     * AppDisplayInfo is copied into an AppInfo with the same label and icon. A null info stays
     * null, so AppIcon falls back to the package name for its placeholder letter.
     */
    fun RuleAppItem(packageName: String, info: app.strategy.ui.AppDisplayInfo?, colors: app.strategy.ui.StrategyListColors, composer: Any, changed: Int) = j1.callComposable(composer) { AppIcon(packageName, info?.let { AppInfo(it.label, it.icon) }, colors.toPalette()) }

    /**
     * Same arguments, same result: it only forwards to RuleAppItem.
     */
    fun StrategyAppRow(packageName: String, info: app.strategy.ui.AppDisplayInfo?, colors: app.strategy.ui.StrategyListColors, composer: Any, changed: Int) = RuleAppItem(packageName, info, colors, composer, changed)

    /**
     * Title and subtitle become the label and the value of LabeledValue.
     */
    fun renderTitleRow(title: String, subtitle: String, colors: app.strategy.ui.StrategyListColors, composer: Any, changed: Int) = j1.callComposable(composer) { LabeledValue(title, subtitle, colors.toPalette()) }

    /** The notice of [count] apps (app.increment.PackageScreenLambda kind 1). */
    fun RuleItem(colors: app.strategy.ui.StrategyListColors, count: Int, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { NoticeDialog(colors.toPalette(), count) }

    /** The parts app.strategy.ui.StrategyListSection (modes 2 to 6) draws again, with the packed colours. */
    fun HeaderContent(colors: app.strategy.ui.StrategyListColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { StrictModeTip(colors.toPalette()) }

    /**
     * Inside the lambda, overload resolution picks the composable WhitelistEntry, which takes a
     * StrategyPalette, so this method does not call itself. The same holds for the AppEntryRow,
     * RuleHeader and RuleSummaryText adapters.
     */
    fun WhitelistEntry(colors: app.strategy.ui.StrategyListColors, onClick: () -> Unit, composer: Any, changed: Int) = j1.callComposable(composer) { WhitelistEntry(colors.toPalette(), onClick) }

    fun AppEntryRow(colors: app.strategy.ui.StrategyListColors, showFreezeList: Boolean, onClick: () -> Unit, composer: Any, changed: Int) = j1.callComposable(composer) { AppEntryRow(colors.toPalette(), showFreezeList, onClick) }

    fun ListContent(colors: app.strategy.ui.StrategyListColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { SectionTitle(colors.toPalette()) }

    fun EmptyContent(colors: app.strategy.ui.StrategyListColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { EmptyState(colors.toPalette()) }

    fun ActionContent(colors: app.strategy.ui.StrategyListColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { BottomBar(colors.toPalette()) }

    /**
     * Draws the hint dialog whatever showHintDialog holds; within this class only StrategyScreen
     * checks that flag.
     */
    fun DialogContent(colors: app.strategy.ui.StrategyListColors, composer: j1.o_2, changed: Int) = j1.callComposable(composer) { HintDialog(colors.toPalette()) }

    fun RuleHeader(item: StrategyTable.TimeRangeRuleItem, colors: app.strategy.ui.StrategyListColors, composer: Any, changed: Int) = j1.callComposable(composer) { RuleHeader(item, colors.toPalette()) }

    fun RuleSummaryText(text: String, colors: app.strategy.ui.StrategyListColors, composer: Any, changed: Int) = j1.callComposable(composer) { RuleSummaryText(text, colors.toPalette()) }

    /**
     * Packs the 17 palette colours as the raw Long bits of Color.value, in the exact order the
     * StrategyListColors constructor takes them. toPalette reads the same positions back, so
     * reordering one list without the other swaps colours.
     */
    private fun StrategyPalette.toColors() = listOf(background, surface, accentText, primaryText, secondaryText, outline, outlineVariant, accent, buttonBackground, buttonContent, tipBackground, tipBorder, tipText, iconPlaceholder, shadow, enabledText, disabledText).map { it.value.toLong() }.let { c ->
        app.strategy.ui.StrategyListColors(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12], c[13], c[14], c[15], c[16])
    }

    /**
     * Every key must be a String, and every value an AppDisplayInfo or an AppInfo. AppDisplayInfo
     * values are converted field by field and AppInfo values are kept as they are. Any other type
     * makes the cast throw ClassCastException.
     */
    private fun Map<*, *>.toAppInfos(): Map<String, AppInfo> = entries.associate { (k, v) -> k as String to (if (v is app.strategy.ui.AppDisplayInfo) AppInfo(v.label, v.icon) else v as AppInfo) }

    /**
     * Reverses toColors. Converting Long to ULong keeps the same 64 bits, so Color(ULong) rebuilds
     * the identical colour, colour space included.
     */
    private fun app.strategy.ui.StrategyListColors.toPalette() = listOf(pageBackground, cardBackground, primaryText, firstText, secondaryText, outline, cardOutline, action, buttonBackground, buttonText, infoBackground, infoOutline, infoText, iconSoftBackground, shadow, enabled, disabled).map { Color(it.toULong()) }.let { c ->
        StrategyPalette(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12], c[13], c[14], c[15], c[16])
    }

    @Composable
    fun StrategyScreen(refreshKey: Int) {
        // Theme attributes are resolved on each composition, so every recomposition reads the
        // colours of the current theme.
        val background = Color(resolveAttrColor(this, R.attr.mainBackground))
        val surface = Color(resolveAttrColor(this, R.attr.itemViewBackground))
        val accentText = Color(resolveAttrColor(this, R.attr.viewTextAccentColor))
        val primaryText = Color(resolveAttrColor(this, R.attr.viewTextFirstColor))
        val secondaryText = Color(resolveAttrColor(this, R.attr.viewTextSecondColor))
        val outline = Color(resolveAttrColor(this, R.attr.colorOutline))
        val outlineVariant = Color(resolveAttrColor(this, R.attr.outlineVariant))
        val accent = Color(resolveAttrColor(this, R.attr.secondButtonAccentColor))
        val buttonBackground = Color(resolveAttrColor(this, R.attr.mainButtonBackground))
        val buttonContent = Color(resolveAttrColor(this, R.attr.mainButtonAccentColor))
        // A dark theme background switches the fixed tip, placeholder and status colors.
        val isDark = background.luminance() < 0.25f
        // Arguments follow the StrategyPalette order that toColors reads. The tip text reuses
        // primaryText, and the remaining added slots are fixed values picked by isDark.
        val palette = StrategyPalette(
            background,
            surface,
            accentText,
            primaryText,
            secondaryText,
            outline,
            outlineVariant,
            accent,
            buttonBackground,
            buttonContent,
            Color(if (isDark) 4280171103L else 4293128957L),
            Color(if (isDark) 4281094786L else 4287679225L),
            primaryText,
            Color(if (isDark) 4280628297L else 4293849847L),
            Color(if (isDark) 855638016 else 218103808),
            Color(if (isDark) 4281652121L else 4279286145L),
            Color(if (isDark) 4294472049L else 4293870660L),
        )
        // Rules come from the subclass through rules(), so getDefaultRules is filtered down to
        // TimeRangeRuleItem entries on every composition.
        val ruleItems = rules()
        // Device-wide screens show no app icons, so no lookup is done. Otherwise the package names
        // of all rules are pooled, blanks are dropped and duplicates removed, so a package used by
        // two rules is looked up once.
        val appMap: Map<String, AppInfo> = if (isDeviceWide()) {
            emptyMap()
        } else {
            val packageNames = ruleItems.flatMap { it.appPackageNames }.filterNot { it.isBlank() }.distinct()
            if (packageNames.isEmpty()) {
                emptyMap()
            } else {
                // The current user's config is read directly in this composable, so the lookup
                // runs again whenever StrategyScreen recomposes. With no config there are no
                // tables, and every label falls back to the package name.
                val config = AppDb.userConfigDao().findByUserId(UserSession.instance.currentUserId())
                // associateBy keeps the last table when a package name appears more than once.
                val tables = (config?.applicationTables ?: emptyList()).associateBy { it.packageName }
                packageNames.associateWith { packageName ->
                    val table = tables[packageName]
                    // A blank or missing label falls back to the package name. A blank or missing
                    // icon falls back to the icon table, and then to an empty string.
                    val label = table?.packageLabel?.takeUnless { it.isBlank() } ?: packageName
                    val icon = table?.packageIcon?.takeUnless { it.isBlank() }
                        ?: AppDb.appIconDao().queryPackageIcon(packageName)
                        ?: ""
                    AppInfo(label, icon)
                }
            }
        }
        // A null bound user counts as not Harmony, because only an explicit true matches.
        val isHarmony = UserSession.instance.currentBindUser()?.isHarmonyOSAPP == true

        Box(modifier = Modifier.fillMaxSize().background(palette.background)) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The list body comes from RuleEditContent, which receives the refresh key, this
                // activity, the rules, the packed colours, the Harmony flag and the app map.
                // Weight 1 gives the list all the height left above the bottom bar.
                LazyColumn(
                    modifier = Modifier.weight(1f).padding(horizontal = dimenDp(R.dimen.dp_10)),
                    contentPadding = PaddingValues(top = dimenDp(R.dimen.dp_8), bottom = dimenDp(R.dimen.dp_0)),
                    // The tip item is keyed by refreshKey, so its composition restarts on every resume.
                    content = app.strategy.ui.RuleEditContent(refreshKey, this@BaseStrategyRuleListActivity, ruleItems, palette.toColors(), isHarmony, appMap),
                )
                BottomBar(palette)
            }
        }
        // Both dialogs are composed after the main box and do not depend on each other, so both
        // appear at once if both states are set.
        if (showHintDialog.value) {
            HintDialog(palette)
        }
        if (noticeCount.intValue != 0) {
            NoticeDialog(palette, noticeCount.intValue)
        }
    }

    @Composable
    fun HintDialog(palette: StrategyPalette) {
        // Dismissal, the confirm button, the title and the body are all delegated to
        // app.strategy.ui helpers that receive this activity. Only the container colour comes
        // straight from the palette.
        AlertDialog(
            onDismissRequest = app.strategy.ui.RuleListActions(this, 1),
            confirmButton = j1.DecompiledLambda.content(app.strategy.ui.StrategyRuleListContent(this, 0)),
            title = j1.DecompiledLambda.content(app.strategy.ui.StrategyListSection(0, this, palette.toColors())),
            text = j1.DecompiledLambda.content(app.strategy.ui.StrategyListSection(1, this, palette.toColors())),
            containerColor = palette.surface,
        )
    }

    /**
     * Each wrapper below forwards to an abstract getter that subclasses implement, and the
     * composables in this class call the wrappers.
     */
    fun emptyTitle(): String = getEmptyTitle()

    abstract fun getEmptyTitle(): String

    fun tipText(): String = getHowDesc()

    abstract fun getHowDesc(): String

    fun sectionTitle(): String = getRuleListTitle()

    abstract fun getRuleListTitle(): String

    /**
     * Drops nulls and every entry that is not a TimeRangeRuleItem while keeping order, so a list
     * [rule, null, "x"] yields [rule].
     */
    fun rules(): List<StrategyTable.TimeRangeRuleItem> = getDefaultRules().filterIsInstance<StrategyTable.TimeRangeRuleItem>()

    abstract fun getDefaultRules(): List<Any?>

    fun pageTitle(): String = getPageTitle()

    abstract fun getPageTitle(): String

    /**
     * isTimeLimited selects device-wide mode. That mode switches RuleDetails to labelled rows and
     * blank-named titles to weekdays, and StrategyScreen skips the app lookup.
     */
    fun isDeviceWide(): Boolean = isTimeLimited()

    abstract fun isTimeLimited(): Boolean

    /**
     * Forwards the subclass's text for the add-rule action.
     */
    fun actionText(): String = getAddRuleText()

    abstract fun getAddRuleText(): String

    fun emptyMessage(): String = getEmptyDesc()

    abstract fun getEmptyDesc(): String
}
