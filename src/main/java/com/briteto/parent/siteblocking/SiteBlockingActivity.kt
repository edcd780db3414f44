/*
 * Runs a screen where a parent manages website blocking rules. It needs a current child id, loads
 * a SiteRuleItemHolder through SolraDorRulesLauncher, draws it with Compose, and lets the user
 * add, delete or switch rules. Mutable state fields link the coroutines and the composables:
 * ruleGroup holds the loaded data, isLoading and loadFailed choose between spinner, content and
 * retry view, and pendingDeleteRule opens the delete dialog. Every save goes through launchSave,
 * which runs one save at a time on the IO dispatcher and then reloads quietly; refresh skips
 * itself while a save runs. Public overloads take packed PageColors and a composer, and convert
 * the colours with colorsOf before drawing.
 */
package com.briteto.parent.siteblocking

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.data.TaggedHolder as ActivityViewBindingDelegate
import app.control.LoginMgr
import app.control.UserDataManager
import app.ui.binding.SiteBlockingBinding as ActivitySiteBlockingBinding
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import g8.AttrUtils
import java.net.IDN
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dimens.dimenDp as dpResource
import dimens.dimenSp as spResource
import system.NavigationBarUtils
import statusbar.StatusBarUtils
import app.solrador.SolraDorRulesLauncher
import app.solrador.SiteBlockingColors
import app.solrador.SiteRuleItemHolder
import app.solrador.SiteRuleUtils

/**
 * 网址屏蔽页面。
 *
 * Query：`initial_url`（可选，首次进入预填 URL）。
 */
class SiteBlockingActivity : BaseActivity(R.layout.activity_site_blocking) {

    companion object {
        /** The companion value the decompiled lambdas read before they call into the screen. */
        @JvmField val companion: app.support.AppUtils = app.support.AppUtils(0)

        /** [launchSave] with its default callbacks ([mask] 6) for the decompiled lambdas; [job] deletes a rule. */
        @JvmStatic
        fun `bindingDelegate$default`(activity: SiteBlockingActivity, job: app.solrador.DeleteRuleJob, onSuccess: Any?, onFailure: Any?, mask: Int) {
            // The request reports success as soon as job returns, so launchSave runs its default
            // empty callbacks and then reloads.
            activity.launchSave(saveRequest = { job(); true })
        }
    }

    /**
     * The binding supplies the title bar and the compose view that initView sets up.
     */
    private val binding: ActivitySiteBlockingBinding by ActivityViewBindingDelegate(ActivitySiteBlockingBinding::class.java, this)
    /**
     * The one rule store for this screen: refresh loads through it and every save request calls
     * it.
     */
    private val ruleLauncher = SolraDorRulesLauncher()

    /**
     * Null until the first load succeeds. Later quiet reloads replace it only with a non-null
     * result, so a failed reload keeps the last data on screen.
     */
    @JvmField val ruleGroup = mutableStateOf<SiteRuleItemHolder?>(null)
    /**
     * Text of the URL field; addRule reads it and clears it only after a successful add.
     */
    @JvmField val urlInput = mutableStateOf("")
    /**
     * Starts true so the spinner shows before the first load ends; refresh sets it false when any
     * load ends.
     */
    private val isLoading = mutableStateOf(true)
    /**
     * One-at-a-time flag for launchSave. While it is true, refresh returns early and the field,
     * add button, switch and delete buttons are disabled.
     */
    val isSaving = mutableStateOf(false)
    /**
     * Set only by a refresh that showed the spinner and cleared by any successful load; with no
     * data it makes the screen show the retry view.
     */
    val loadFailed = mutableStateOf(false)
    /**
     * While this is non-null, the confirmation dialog is shown for this rule. Dismissing the
     * dialog or a successful delete sets it back to null.
     */
    private val pendingDeleteRule = mutableStateOf<StrategyTable.SiteRuleItem?>(null)
    /** [pendingDeleteRule] under the name the decompiled lambdas use. */
    @JvmField val editingRule = pendingDeleteRule
    /** Whether a save is running. */
    val saving: Boolean get() = isSaving.value
    /** What the screen shows, null until the first load. */
    fun getRuleGroup(): SiteRuleItemHolder? = ruleGroup.value
    /** The rule store, for the add request SiteBlockingCoroutine (kind 1) runs. */
    internal val repository: SolraDorRulesLauncher get() = ruleLauncher
    /** The URL text the user entered. */
    internal fun siteUrl(): String = urlInput.value

    /**
     * Stops early when there is no current child id: a toast is shown, the activity finishes and
     * nothing else is set up.
     */
    override fun initView() {
        if (LoginMgr.instance.getCurrentSonId().isBlank()) {
            ToastUtils.showShort(getString(R.string.need_bind_tip))
            finish()
            return
        }

        // 首次进入预填 URL
        urlInput.value = intent.getStringExtra("initial_url") ?: ""

        binding.commonTitle.setTitle(getString(R.string.home_URL_blocking))
        binding.commonTitle.setOnBackClickListener { finish() }

        // Puts the Compose UI inside the layout's compose view.
        binding.composeView.setContent(j1.DecompiledLambda.content(app.solrador.SiteBlockingDialogContent(this, 1, 0)))

        // Reloads quietly whenever the user data timestamp changes, tied to this activity's
        // lifecycle. A change during a save is skipped because launchSave reloads when it ends.
        UserDataManager.instance.observeTimestamp.observe(this, Observer { _ ->
            if (isSaving.value) return@Observer
            refresh(showLoading = false)
        })
    }

    /**
     * Runs on every return to the screen: it applies the bar colours again and reloads.
     */
    override fun onResume() {
        super.onResume()
        // The status bar follows the night mode setting and the theme's main background colour.
        val nighModel = AppSettingMgr.getInstance().isNighModel()
        val backgroundColor = AttrUtils.getColor(this, R.attr.mainBackground)
        StatusBarUtils.setStatusBar(this, true, false, nighModel, backgroundColor)
        // Makes the navigation bar transparent. On Android Q and later, contrast enforcement is
        // also switched off, so the Compose background shows through.
        window.navigationBarColor = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarUtils.disableContrastEnforcement(window)
        }
        // 尚无数据时显示加载态，否则静默刷新
        refresh(showLoading = ruleGroup.value == null)
    }

    /**
     * Loads the rules on the IO dispatcher and publishes the result on the main thread through
     * lifecycleScope. With showLoading true and a null result, loadFailed becomes true and the
     * retry view appears. With showLoading false and a null result, only isLoading changes, so the
     * old data stays.
     */
    fun refresh(showLoading: Boolean) {
        // Skipped while a save runs; launchSave calls refresh after clearing isSaving, so the
        // reload still happens.
        if (isSaving.value) return
        // A quiet refresh leaves isLoading as it is, so the current content stays visible during
        // the load.
        if (showLoading) isLoading.value = true
        lifecycleScope.launch {
            val state = withContext(Dispatchers.IO) { ruleLauncher.loadRules() }
            if (state != null) {
                ruleGroup.value = state
                loadFailed.value = false
            } else if (showLoading) {
                loadFailed.value = true
            }
            // Cleared after every load, whether it succeeded or not.
            isLoading.value = false
        }
    }

    /**
     * Checks the input locally before any save. There must be loaded data, non-empty text, valid
     * domains, no duplicate and room under the cap; each failed check shows its toast and returns.
     */
    fun addRule() {
        // Without loaded data there is nothing to check duplicates against, so the tap does
        // nothing.
        val group = ruleGroup.value ?: return
        val existing = group.siteRuleList
        if (urlInput.value.isEmpty()) {
            ToastUtils.showShort(getString(R.string.site_block_enter_url))
            return
        }
        // validateDomains rejects the whole input if any single domain fails.
        if (!validateDomains(urlInput.value)) {
            ToastUtils.showShort(getString(R.string.site_block_invalid_domain))
            return
        }
        // 已有规则的 URL 与本次输入依次拼成 CSV，用于查重
        val dup = StringBuilder()
        // Each rule's Urls (nothing when null) are joined with commas and followed by a comma; for
        // example, rules [a.com, b.com] and [c.com] give "a.com,b.com,c.com,".
        for (item in existing) {
            dup.append((item.Urls ?: emptyList()).joinToString(","))
            dup.append(',')
        }
        // Continuing the example, the input "c.com" is found among the entries and reported as a
        // duplicate, while "d.com" passes and is appended.
        for (domain in SiteRuleUtils.splitHostsCsvLowerTrim(urlInput.value)) {
            // The check compares whole entries of the CSV, and each new domain is appended
            // after its own check, so a domain entered twice in one input is reported as a
            // duplicate as well.
            if (dup.split(',').contains(domain)) {
                ToastUtils.showShort(getString(R.string.site_block_duplicate))
                return
            }
            dup.append(domain).append(',')
        }
        // The cap adds the number of new domains to the number of existing rules. With 198 rules,
        // an input of three domains gives 201 and is refused, while two give 200 and pass.
        if (SiteRuleUtils.splitHostsCsvLowerTrim(urlInput.value).size + existing.size > 200) {
            ToastUtils.showShort(getString(R.string.site_block_rule_limit, 200))
            return
        }
        // The field is cleared only on success. On failure the text stays for another try, and
        // launchSave reloads either way.
        launchSave(
            saveRequest = {
                ruleLauncher.addRules(urlInput.value)
            },
            onSuccess = {
                urlInput.value = ""
                ToastUtils.showShort(getString(R.string.site_block_add_success))
            }
        )
    }

    /**
     * Saves the on/off flag for blocking as a whole. It has no callbacks; the reload afterwards
     * shows the new state.
     */
    private fun setEnabled(enabled: Boolean) {
        launchSave(
            saveRequest = {
                ruleLauncher.setEnabled(enabled)
            }
        )
    }

    /**
     * Runs one save at a time. The request runs on the IO dispatcher, then the callback for its
     * result runs on the main thread, then the screen reloads quietly. Calls made while a save
     * runs are dropped, not queued.
     */
    internal fun launchSave(
        saveRequest: suspend () -> Boolean,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        if (isSaving.value) return
        // Set before the coroutine launches, so a second tap before it starts already sees the
        // flag.
        isSaving.value = true

        lifecycleScope.launch {
            val isSuccess = withContext(Dispatchers.IO) { saveRequest() }
            // Cleared before the callbacks and before refresh, because refresh returns at once
            // while isSaving is true.
            isSaving.value = false

            if (isSuccess) onSuccess() else onFailure()

            // Reloads after both success and failure, without the spinner, so the list shows what
            // the store now holds.
            refresh(showLoading = false)
        }
    }

    /** The screen as the content lambda (SiteBlockingDialogContent) draws it, with the composer it was given. */
    fun SiteBlockingScreen(changed: Int, composer: Any) = j1.callComposable(composer) { SiteBlockingScreen() }

    /**
     * Reads the theme colours from attributes on each composition, then chooses a state in this
     * order: spinner while loading, content once data exists, retry view when a load with the
     * spinner failed. Otherwise the box stays empty.
     */
    @Composable
    private fun SiteBlockingScreen() {
        val background = Color(AttrUtils.getColor(this, R.attr.mainBackground))
        val primaryText = Color(AttrUtils.getColor(this, R.attr.viewTextFirstColor))
        // A luminance below 0.25 counts as a dark theme and picks the darker tip colours; for
        // example, a black background (0) is dark and a white one (1) is light.
        val isDark = background.luminance() < 0.25f
        // The last slot uses the primary text colour again, for the tip text.
        val colors = SiteBlockingColors(
            background,
            Color(AttrUtils.getColor(this, R.attr.itemViewBackground)),
            primaryText,
            Color(AttrUtils.getColor(this, R.attr.viewTextSecondColor)),
            Color(AttrUtils.getColor(this, R.attr.colorOutline)),
            Color(AttrUtils.getColor(this, R.attr.outlineVariant)),
            Color(AttrUtils.getColor(this, R.attr.secondButtonAccentColor)),
            Color(AttrUtils.getColor(this, R.attr.mainButtonBackground)),
            Color(AttrUtils.getColor(this, R.attr.mainButtonAccentColor)),
            Color(0xFFE5484D),
            Color(if (isDark) 0xFF1E3A5F else 0xFFE3F2FD),
            Color(if (isDark) 0xFF2C5282 else 0xFF90CAF9),
            primaryText
        )
        Box(Modifier.fillMaxSize().background(background)) {
            // Loading takes priority even when old data exists, so a retry with the spinner hides
            // the list until it ends.
            if (isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dpResource(R.dimen.dp_32)).align(Alignment.Center),
                    color = colors.accent
                )
            } else if (ruleGroup.value != null) {
                RenderContent(ruleGroup.value!!, colors)
            } else if (loadFailed.value) {
                RenderLoadFailed(colors)
            }
        }
        // The dialog is drawn outside the box, on top of whatever state the box shows.
        val pending = pendingDeleteRule.value
        if (pending != null) {
            DeleteRuleDialog(pending, colors)
        }
    }

    @Composable
    private fun RenderContent(state: SiteRuleItemHolder, colors: SiteBlockingColors) {
        // Fills the screen above the navigation bar insets and lays the items out lazily.
        LazyColumn(
            modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.navigationBars),
            contentPadding = PaddingValues(
                start = dpResource(R.dimen.dp_12),
                top = dpResource(R.dimen.dp_10),
                end = dpResource(R.dimen.dp_12),
                bottom = dpResource(R.dimen.dp_20)
            )
        ) {
            // The URL input, the on/off status, the explanation and the rule list (kinds 0-3).
            val packed = packedOf(colors)
            for (kind in 0..3) item(content = j1.DecompiledLambda.scoped(app.solrador.SiteBlockingItemContent(this@SiteBlockingActivity, state, packed, kind)))
        }
    }

    /** URL 输入框 + 「添加」按钮。 */
    @Composable
    private fun RenderScreen(enabled: Boolean, colors: SiteBlockingColors) {
        // The URL field and the add button share the row; the field takes the width the button
        // leaves.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dpResource(R.dimen.dp_8)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pressing Done on the keyboard runs the same addRule as the button, and the field is
            // disabled while a save runs.
            OutlinedTextField(
                value = urlInput.value,
                onValueChange = { new -> urlInput.value = new },
                modifier = Modifier.weight(1f).height(dpResource(R.dimen.dp_52)),
                enabled = !isSaving.value,
                placeholder = {
                    if (enabled) {
                        // The placeholder shows only when the enabled argument is true; otherwise
                        // an empty field shows nothing.
                        Text(
                            text = getString(R.string.site_block_url_placeholder),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                },
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Uri,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { addRule() }),
                singleLine = true,
                shape = RoundedCornerShape(dpResource(R.dimen.dp_8)),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = colors.primaryText,
                    unfocusedTextColor = colors.primaryText,
                    focusedContainerColor = colors.cardBackground,
                    unfocusedContainerColor = colors.cardBackground,
                    disabledContainerColor = colors.cardBackground,
                    cursorColor = colors.accent,
                    focusedBorderColor = colors.accent,
                    unfocusedBorderColor = colors.outlineVariant
                )
            )
            // The width stays between the minimum and maximum dimens, whatever the label's length.
            Button(
                onClick = ::addRule,
                modifier = Modifier
                    .height(dpResource(R.dimen.dp_48))
                    .widthIn(min = dpResource(R.dimen.dp_64), max = dpResource(R.dimen.dp_104)),
                enabled = !isSaving.value,
                shape = RoundedCornerShape(dpResource(R.dimen.dp_8)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.buttonBackground,
                    contentColor = colors.buttonContent
                ),
                contentPadding = PaddingValues(horizontal = dpResource(R.dimen.dp_12))
            ) {
                Text(getString(R.string.site_block_add))
            }
        }
        Spacer(modifier = Modifier.height(dpResource(R.dimen.dp_12)))
    }

    /**
     * Shows the blocking description, a switch and a status label whose text and colour follow
     * enabled.
     */
    @Composable
    private fun RenderEnabledStatus(enabled: Boolean, colors: SiteBlockingColors) {
        val shape = RoundedCornerShape(dpResource(R.dimen.dp_8))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.cardBackground, shape)
                .border(dpResource(R.dimen.dp_1), colors.outlineVariant, shape)
                .padding(horizontal = dpResource(R.dimen.dp_16), vertical = dpResource(R.dimen.dp_10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    text = getString(R.string.site_block_enabled_desc),
                    color = colors.primaryText,
                    fontSize = spResource(R.dimen.sp_16),
                    fontWeight = FontWeight.Medium,
                    lineHeight = spResource(R.dimen.sp_23)
                )
                Text(
                    text = getString(R.string.site_block_enabled_detail),
                    modifier = Modifier.padding(top = dpResource(R.dimen.dp_6)),
                    color = colors.secondaryText,
                    fontSize = spResource(R.dimen.sp_13),
                    lineHeight = spResource(R.dimen.sp_20)
                )
            }
            Spacer(modifier = Modifier.width(dpResource(R.dimen.dp_12)))
            Column(horizontalAlignment = Alignment.End) {
                // Disabled while a save runs; a tap passes the inverted value to the callback.
                IosStyleSwitch(
                    checked = enabled,
                    enabled = !isSaving.value,
                    colors = colors,
                    onCheckedChange = app.callback.MultiFunctionReference(this@SiteBlockingActivity, 8)::invoke
                )
                // The label text and its fixed colour both follow the enabled flag.
                Text(
                    text = getString(
                        if (enabled) R.string.strategy_enabled
                        else R.string.strategy_disabled
                    ),
                    modifier = Modifier
                        .widthIn(min = dpResource(R.dimen.dp_48), max = dpResource(R.dimen.dp_96))
                        .padding(top = dpResource(R.dimen.dp_6)),
                    color = Color(if (enabled) 0xFF1DB979 else 0xFFE53935),
                    fontSize = spResource(R.dimen.sp_15),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End
                )
            }
        }
        Spacer(modifier = Modifier.height(dpResource(R.dimen.dp_8)))
    }

    /**
     * Draws a pill-shaped track with a round thumb. When checked, the thumb sits at the end on the
     * accent colour; when unchecked, it sits at the start on the outline colour.
     */
    @Composable
    private fun IosStyleSwitch(
        checked: Boolean,
        enabled: Boolean,
        colors: SiteBlockingColors,
        onCheckedChange: (Boolean) -> Unit
    ) {
        // A tap reports !checked instead of changing local state, so the switch moves only when
        // the caller's state changes. No ripple is drawn, Role.Switch tells accessibility services
        // what the control is, and taps are ignored when enabled is false.
        Box(
            modifier = Modifier
                .width(dpResource(R.dimen.dp_48))
                .height(dpResource(R.dimen.dp_28))
                .background(if (checked) colors.accent else colors.outline, CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    role = Role.Switch
                ) { onCheckedChange(!checked) }
                .padding(dpResource(R.dimen.dp_2)),
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            // The thumb is white on the accent track and uses the secondary text colour on the
            // outline track.
            Box(
                Modifier
                    .size(dpResource(R.dimen.dp_24))
                    .background(if (checked) Color.White else colors.secondaryText, CircleShape)
            )
        }
    }

    /** URL 屏蔽规则说明卡。 */
    @Composable
    private fun RenderExplainCard(state: SiteRuleItemHolder, colors: SiteBlockingColors) {
        // A tip card with the blocking explanation and the supported browsers from the loaded
        // data.
        val shape = RoundedCornerShape(dpResource(R.dimen.dp_8))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.tipBackground, shape)
                .border(dpResource(R.dimen.dp_1), colors.tipBorder, shape)
                .padding(horizontal = dpResource(R.dimen.dp_16), vertical = dpResource(R.dimen.dp_10))
        ) {
            Text(
                text = getString(R.string.site_block_explain_title),
                color = colors.tipText,
                fontSize = spResource(R.dimen.sp_18),
                fontWeight = FontWeight.Medium,
                lineHeight = spResource(R.dimen.sp_25)
            )
            Text(
                text = getString(R.string.site_block_explain_desc),
                modifier = Modifier.padding(top = dpResource(R.dimen.dp_8)),
                color = colors.tipText,
                fontSize = spResource(R.dimen.sp_14),
                lineHeight = spResource(R.dimen.sp_21)
            )
            HorizontalDivider(
                modifier = Modifier.padding(vertical = dpResource(R.dimen.dp_8)),
                thickness = dpResource(R.dimen.dp_1),
                color = colors.outline
            )
            Text(
                text = getString(R.string.site_block_browser_title),
                color = colors.tipText,
                fontSize = spResource(R.dimen.sp_16),
                fontWeight = FontWeight.Medium,
                lineHeight = spResource(R.dimen.sp_23)
            )
            // browsers holds string resource ids. Two ids give "First, Second"; an empty list
            // gives an empty string, which hides the line below.
            val summaries = state.browsers.joinToString(separator = ", ") { getString(it) }
            if (summaries.isNotEmpty()) {
                Text(
                    text = summaries,
                    modifier = Modifier.padding(top = dpResource(R.dimen.dp_8)),
                    color = colors.accent,
                    fontSize = spResource(R.dimen.sp_15),
                    fontWeight = FontWeight.Normal,
                    lineHeight = spResource(R.dimen.sp_22)
                )
            }
        }
        Spacer(modifier = Modifier.height(dpResource(R.dimen.dp_10)))
    }

    @Composable
    private fun RenderRuleList(state: SiteRuleItemHolder, colors: SiteBlockingColors) {
        // A title, then one bordered card holding either the empty text or the rule rows.
        val shape = RoundedCornerShape(dpResource(R.dimen.dp_8))
        Column(Modifier.fillMaxWidth()) {
            Text(
                text = getString(R.string.site_block_default_list_title),
                modifier = Modifier.padding(
                    start = dpResource(R.dimen.dp_4),
                    end = dpResource(R.dimen.dp_4),
                    bottom = dpResource(R.dimen.dp_8)
                ),
                color = colors.primaryText,
                fontSize = spResource(R.dimen.sp_18),
                fontWeight = FontWeight.Medium,
                lineHeight = spResource(R.dimen.sp_25)
            )
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(colors.cardBackground, shape)
                    .border(dpResource(R.dimen.dp_1), colors.outlineVariant, shape)
            ) {
                val rules = state.siteRuleList
                // An empty rule list shows the no-data text inside the card instead of rows.
                if (rules.isEmpty()) {
                    RenderEmptyList(colors)
                } else {
                    rules.forEachIndexed { index, item ->
                        RenderRuleItem(item, state.enabled, colors)
                        // Dividers go only between rows: with three rules, dividers follow rows 0
                        // and 1, and none follows the last.
                        if (index < rules.lastIndex) {
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = dpResource(R.dimen.dp_12)),
                                thickness = dpResource(R.dimen.dp_1),
                                color = colors.outline
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun RenderEmptyList(colors: SiteBlockingColors) {
        Text(
            text = getString(R.string.dashboard_no_data),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dpResource(R.dimen.dp_12), vertical = dpResource(R.dimen.dp_14)),
            color = colors.secondaryText,
            fontSize = spResource(R.dimen.sp_14)
        )
    }

    @Composable
    private fun RenderLoadFailed(colors: SiteBlockingColors) {
        // A centred message with a retry button. Retry shows the spinner again, so a second
        // failure leads back to this view.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = getString(R.string.site_block_load_failed),
                    color = colors.secondaryText,
                    fontSize = spResource(R.dimen.sp_14)
                )
                TextButton(onClick = { refresh(showLoading = true) }) {
                    Text(getString(R.string.site_block_retry), color = colors.accent)
                }
            }
        }
    }


    /**
     * The rule row for the decompiled Java lambdas (app.melnelin.ActivityActionLambda), with the colours as
     * the long-slot solrador PageColors, in the order of SiteBlockingColors.
     */
    fun RenderRuleRow(rule: StrategyTable.SiteRuleItem, enabled: Boolean, colors: app.solrador.PageColors, composer: Any, changed: Int) {
        // Color.value is a ULong, so each long from PageColors turns back bit for bit into the
        // same colour.
        fun color(v: Long) = Color(v.toULong())
        // The slots are filled in the SiteBlockingColors order, the same as in colorsOf.
        val palette = SiteBlockingColors(
            color(colors.page), color(colors.card), color(colors.primaryText), color(colors.secondaryText),
            color(colors.outline), color(colors.cardOutline), color(colors.action), color(colors.button),
            color(colors.buttonText), color(colors.danger), color(colors.infoBackground), color(colors.infoOutline),
            color(colors.infoText),
        )
        j1.callComposable(composer) { RenderRuleItem(rule, enabled, palette) }
    }

    /**
     * One rule row: its URLs as text and a delete button.
     */
    @Composable
    private fun RenderRuleItem(rule: StrategyTable.SiteRuleItem, enabled: Boolean, colors: SiteBlockingColors) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dpResource(R.dimen.dp_12),
                    top = dpResource(R.dimen.dp_2),
                    end = dpResource(R.dimen.dp_4),
                    bottom = dpResource(R.dimen.dp_2)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text comes from SiteRuleUtils.joinUrls, given the rule and the flag for blocking
            // as a whole.
            Text(
                text = SiteRuleUtils.joinUrls(rule, enabled),
                modifier = Modifier.weight(1f),
                color = colors.primaryText,
                fontSize = spResource(R.dimen.sp_16),
                lineHeight = spResource(R.dimen.sp_23)
            )
            // Disabled while a save runs, so no delete can start during another save.
            IconButton(
                onClick = { app.keyboard.KeyboardActionTask(6, this@SiteBlockingActivity, rule).invoke() },
                modifier = Modifier.size(dpResource(R.dimen.dp_40)),
                enabled = !isSaving.value
            ) {
                Icon(
                    imageVector = Icons.Outlined.Delete,
                    contentDescription = getString(R.string.site_block_delete),
                    tint = colors.danger
                )
            }
        }
    }

    /** 删除一条 URL 规则前的确认弹窗。 */
    @Composable
    private fun DeleteRuleDialog(rule: StrategyTable.SiteRuleItem, colors: SiteBlockingColors) {
        // Confirm runs the delete through launchSave. On success the dialog closes by clearing
        // pendingDeleteRule; on failure a toast shows and the dialog stays for another try. A
        // confirm tap during a save is dropped by launchSave's guard.
        AlertDialog(
            onDismissRequest = { pendingDeleteRule.value = null },
            confirmButton = {
                TextButton(onClick = {
                    launchSave(
                        saveRequest = { ruleLauncher.deleteRule(rule) },
                        onSuccess = { pendingDeleteRule.value = null },
                        onFailure = { ToastUtils.showShort(getString(R.string.site_block_save_failed)) }
                    )
                }) {
                    Text(getString(R.string.dialog_ok))
                }
            },
            dismissButton = j1.DecompiledLambda.content(app.solrador.SiteBlockingDialogContent(this, 2, 0)),
            title = j1.DecompiledLambda.content(app.solrador.SiteBlockingDialogContent(this, 3, 0)),
            text = {
                Text(
                    getString(
                        R.string.site_block_delete_confirm,
                        (rule.Urls ?: emptyList()).joinToString(",")
                    )
                )
            },
            containerColor = colors.cardBackground,
            titleContentColor = colors.primaryText,
            textContentColor = colors.secondaryText
        )
    }

    /**
     * 校验用户输入的域名是否合法。
     * 细则：
     * - 整段不得为空白；
     * - 按 [SiteRuleUtils.splitHostsCsvLowerTrim] 拆出的每段再按 `,` 拆分，每个片段都必须通过 [validateSingleDomain]。
     */
    private fun validateDomains(input: String): Boolean {
        // Blank input, such as only spaces, fails before any splitting.
        if (input.isBlank()) return false
        for (host in SiteRuleUtils.splitHostsCsvLowerTrim(input)) {
            // Each host from the splitter is split on commas once more; an empty piece then fails
            // validateSingleDomain because it is empty.
            for (rawSegment in host.split(',')) {
                if (!validateSingleDomain(rawSegment)) return false
            }
        }
        // Reached only when every piece has passed.
        return true
    }

    /**
     * 单个域名片段：
     * - 非空且不含空白；
     * - 全角句点统一成 `.` 后必须包含 `.`，且不能以 `.` 开头或结尾；
     * - [IDN.toASCII]（STD3 规则）转换成功，且长度不超过 253；
     * - 标签数量 ≥ 2；每段标签长度 1..63，禁止首/尾为连字符；
     * - 顶级域（末段标签）需包含至少一个字母。
     */
    private fun validateSingleDomain(raw: String): Boolean {
        // Rejects an empty piece, and any whitespace inside one, before normalising.
        if (raw.isEmpty()) return false
        if (raw.any { it.isWhitespace() }) return false

        // Ideographic and full-width full stops become '.', so a domain typed with a full-width
        // period is checked like one typed with ASCII periods.
        val normalized = raw.replace('\u3002', '.').replace('\uff0e', '.').replace('\uff61', '.')
        // Needs at least one dot, and not at either end: "localhost", ".com" and "com." all fail
        // here.
        if (!normalized.contains('.') || normalized.startsWith('.') || normalized.endsWith('.')) return false

        // IDN.toASCII throws on input that breaks the STD3 rules, such as the underscore in
        // "a_b.com"; runCatching turns that into null, which fails the check. Non-ASCII labels
        // come back as punycode, so the rules below count ASCII characters.
        val punycode = runCatching {
            IDN.toASCII(normalized, IDN.USE_STD3_ASCII_RULES)
        }.getOrNull()
        // The 253 limit applies to the converted form, so a name that grows past it as punycode
        // fails even if the typed text is shorter.
        if (punycode == null || punycode.length > 253) return false

        // Splitting "a.example.com" gives three labels.
        val labels = punycode.split('.')
        if (labels.size < 2) return false
        // Every label must be 1 to 63 characters and must not start or end with a hyphen; an empty
        // label, such as in "a..com", fails here if not earlier.
        if (labels.any { it.isEmpty() || it.length > 63 || it.startsWith('-') || it.endsWith('-') }) return false
        return labels.last().any { it.isLetter() }
    }

    // The composables above in the form the decompiled lambdas of app.solrador call them: colours as
    // app.solrador.PageColors (same order as SiteBlockingColors), then their composer and change flags.

    fun RenderScreen(enabled: Boolean, colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { RenderScreen(enabled, colorsOf(colors)) }

    fun RenderEnabledStatus(enabled: Boolean, colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { RenderEnabledStatus(enabled, colorsOf(colors)) }

    /** The blocking on/off switch; disabled while a save runs. */
    fun RenderEnabledSwitch(enabled: Boolean, colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { IosStyleSwitch(enabled, !isSaving.value, colorsOf(colors), ::setEnabled) }

    /**
     * Unlike RenderEnabledSwitch, the caller chooses both the enabled state and the callback.
     */
    fun RenderToggle(checked: Boolean, enabled: Boolean, colors: app.solrador.PageColors, onCheckedChange: (Boolean) -> Unit, composer: Any?, changed: Int) =
        compose(composer, changed) { IosStyleSwitch(checked, enabled, colorsOf(colors), onCheckedChange) }

    fun RenderLoadFailed(colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { RenderLoadFailed(colorsOf(colors)) }

    /**
     * Draws the no-data text used inside the rule card.
     */
    fun RenderEmptyState(colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { RenderEmptyList(colorsOf(colors)) }

    fun RenderSiteRuleList(state: SiteRuleItemHolder, colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { RenderRuleList(state, colorsOf(colors)) }

    fun RenderExplainCard(state: SiteRuleItemHolder, colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { RenderExplainCard(state, colorsOf(colors)) }

    fun RenderContent(state: SiteRuleItemHolder, colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { RenderContent(state, colorsOf(colors)) }

    /**
     * Draws the same confirmation dialog for the given rule, without checking pendingDeleteRule
     * itself.
     */
    fun DeleteRuleDialog(rule: StrategyTable.SiteRuleItem, colors: app.solrador.PageColors, composer: Any?, changed: Int) =
        compose(composer, changed) { DeleteRuleDialog(rule, colorsOf(colors)) }

    /** [colors] packed in the order of app.solrador.PageColors. */
    private fun packedOf(c: SiteBlockingColors) = app.solrador.PageColors(
        c.background.value.toLong(), c.cardBackground.value.toLong(), c.primaryText.value.toLong(),
        c.secondaryText.value.toLong(), c.outline.value.toLong(), c.outlineVariant.value.toLong(), c.accent.value.toLong(),
        c.buttonBackground.value.toLong(), c.buttonContent.value.toLong(), c.danger.value.toLong(),
        c.tipBackground.value.toLong(), c.tipBorder.value.toLong(), c.tipText.value.toLong(),
    )

    /**
     * Reverses packedOf: each long is reread as a ULong, so packedOf followed by colorsOf gives
     * back identical colours. The slot order must stay the same in both.
     */
    private fun colorsOf(colors: app.solrador.PageColors) = SiteBlockingColors(
        Color(colors.page.toULong()),
        Color(colors.card.toULong()),
        Color(colors.primaryText.toULong()),
        Color(colors.secondaryText.toULong()),
        Color(colors.outline.toULong()),
        Color(colors.cardOutline.toULong()),
        Color(colors.action.toULong()),
        Color(colors.button.toULong()),
        Color(colors.buttonText.toULong()),
        Color(colors.danger.toULong()),
        Color(colors.infoBackground.toULong()),
        Color(colors.infoOutline.toULong()),
        Color(colors.infoText.toULong()),
    )

    /** Runs [content] on the composer a decompiled caller hands over (a wrapper or the real one). */
    private fun compose(composer: Any?, changed: Int, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(j1.composerOf(composer), changed)
    }
}
