@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.briteto.parent.melnelin

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.childcompanion.MelneLinCompanion
import app.ui.binding.ActivityMelneLinBinding
import app.control.LoginMgr
import app.cyreria.MelneLinRepository
import app.cyreria.MelneLinSnapshot
import app.melnelin.ConfirmDialog
import app.melnelin.ConfirmRequest
import app.melnelin.MelneLinAction
import app.melnelin.MelneLinCallback2
import app.melnelin.MelneLinContent
import app.melnelin.PageColors
import app.melnelin.SettingsPageModel
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KProperty

/**
 * Settings of one bound child: name, avatar and age, pause / resume / restart of the control,
 * the child app's launcher icon, permissions, version and time zone, and the way to unbind. The
 * child is taken from the "child_user_id" extra, else the child selected in LoginMgr. The screen
 * hosts the [MelneLinContent] sections; the actions in app.melnelin change the state held here.
 */
class MelneLinActivity : BaseActivity() {

    companion object : MelneLinCompanion() {
        const val EXTRA_CHILD_USER_ID = "child_user_id"

        /** The screen's request helper, under the name its content classes read. */
        @JvmField
        val companion: MelneLinCompanion = this

        /** Descriptors of the stored properties: 0 restartMdmLock, 1 hideIconLock. */
        @JvmField
        val propertyDelegates: Array<KProperty<*>> = arrayOf(
            MelneLinActivity::restartMdmLock,
            MelneLinActivity::hideIconLockTime,
        )

        @JvmStatic
        override fun openMelneLin(context: Context, childUserId: String?) = super.openMelneLin(context, childUserId)

        @JvmStatic
        override fun start(context: Context, childUserId: String?) = super.openMelneLin(context, childUserId)

        @JvmStatic
        override fun isUnsupportedCnDevice(snapshot: MelneLinSnapshot): Boolean = super.isUnsupportedCnDevice(snapshot)
    }

    /** The child whose settings are shown. */
    @get:JvmName("childUserIdValue")
    val childUserId: String by lazy {
        intent.getStringExtra(EXTRA_CHILD_USER_ID)?.takeIf { it.isNotBlank() }
            ?: LoginMgr.instance.getSelectedUserId()
    }

    /** Reads and writes this child's settings (tagged "MelneLinManager" in the logs). */
    internal val manager: MelneLinRepository by lazy { MelneLinRepository(childUserId) }

    /** Snapshot shown on the screen; null until the first load, or when the child is unbound. */
    @set:JvmName("assignBindUser")
    @get:JvmName("bindUserState")
    var bindUser: MelneLinSnapshot? by mutableStateOf(null)

    /** The current snapshot (null while loading or when the child is no longer bound). */
    fun getBindUser(): MelneLinSnapshot? = bindUser

    fun setBindUser(snapshot: MelneLinSnapshot?) {
        bindUser = snapshot
    }

    fun getChildUserId(): String = childUserId

    var guardianRelationships: List<GuardianRelationship> by mutableStateOf(emptyList())
    var isSubGuardian: Boolean by mutableStateOf(false)

    /** Set while a relationship load runs, so repeated taps start only one. */
    var dataRequested: Boolean = false

    /** Set while a settings refresh from the server (ParentActionCoroutine 0) runs. */
    var guardianRequested: Boolean = false

    /**
     * Whether the signed-in guardian is the master guardian of this child; null while the
     * relationships are unknown or the guardian is not among them.
     */
    val guardianMasterFlag: Boolean?
        get() {
            val userId = LoginMgr.instance.loginUserModel?.userId.orEmpty()
            return guardianRelationships.firstOrNull { it.userId == userId }?.normalizedIsMaster()
        }

    /** The dialog to show (a [ConfirmRequest] or [ConfirmDialog]); null shows none. */
    @set:JvmName("assignPendingDialog")
    var pendingDialog: Any? by mutableStateOf(null)

    fun setPendingDialog(dialog: Any?) {
        pendingDialog = dialog
    }

    /** Seconds left before the pending dialog's confirm button is enabled (its countdown). */
    @JvmField
    val confirmCountdownState = mutableIntStateOf(0)
    var confirmCountdown: Int by confirmCountdownState

    /** The confirm countdown read by the dialog buttons (DialogButtonContent). */
    fun getPageIndex(): Int = confirmCountdown

    fun pageIndex(): Int = confirmCountdown

    /** The name being edited. */
    val pageTitle = mutableStateOf("")
    val ageSelection = mutableIntStateOf(18)
    val ageSelectionIndex = mutableIntStateOf(-1)

    /** The avatar picture chosen in the avatar list; select(i) marks picture i (MelneLinCallback). */
    @JvmField
    val selectionState = IndexSelection(ageSelectionIndex)

    /** Writes the chosen index into [state]. */
    class IndexSelection(private val state: androidx.compose.runtime.MutableIntState) {
        fun select(index: Int) {
            state.intValue = index
        }
    }

    val childAgeState get() = ageSelection
    val selectedAge: Int get() = ageSelection.intValue

    var showAdvancedSection: Boolean by mutableStateOf(false)
    var showSupervisionSection: Boolean by mutableStateOf(false)
    var showRestartControl: Boolean by mutableStateOf(false)
    var showAgeSection: Boolean by mutableStateOf(false)
    var isLoading: Boolean by mutableStateOf(false)

    /** Time of the last restart command; a new one is refused within ten minutes. */
    var restartMdmLock: Long by PreferenceDelegate("melnelin_restart_mdm_lock", 0L)

    /** Stores the time of the last icon / pause toggle; a new one is refused within five seconds. */
    @JvmField
    val hideIconLock = PreferenceDelegate("melnelin_hide_icon_lock", 0L)
    var hideIconLockTime: Long by hideIconLock

    override fun initView() {
        val binding = ActivityMelneLinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.commonTitle.setTitle(getString(R.string.family_child_settings_title))
        binding.commonTitle.setOnBackClickListener { finish() }
        binding.composeView.setContent { MelneLinScreen() }
        requestRefresh(true)
    }

    /**
     * Reloads the snapshot from the local cache; with [fromServer] the bound children are fetched
     * from the server first. The guardian relationships are reloaded as well.
     */
    fun requestRefresh(fromServer: Boolean) {
        isLoading = true
        lifecycleScope.launch {
            try {
                if (fromServer) runCatching { manager.ensureRefresh().await() }
                manager.refreshState().onSuccess { bindUser = it }
            } finally {
                isLoading = false
            }
        }
        if (!dataRequested) {
            dataRequested = true
            coroutines.CoroutineLauncher.launch(lifecycleScope, null, app.melnelin.LoadRelationshipsTask(this, false, null, 0), 3)
        }
    }

    /** Runs [before] at once (a Function0), then [task] (a suspend block) on this screen's scope. */
    fun loadGuardianRelationships(before: Any?, task: Any?) {
        (before as? Function0<*>)?.invoke()
        if (task != null) launchTask(task)
    }

    /** Same order as [loadGuardianRelationships]: the local state change, then the save. */
    fun showAdvancedSection(before: Any?, task: Any?) = loadGuardianRelationships(before, task)

    @Suppress("UNCHECKED_CAST")
    private fun launchTask(task: Any) {
        val block = task as Function1<Continuation<Any?>, Any?>
        lifecycleScope.launch {
            suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block.invoke(cont) }
        }
    }

    /** Makes [snapshot] the shown child before a page that reads the selected child opens. */
    fun selectBoundUser(snapshot: MelneLinSnapshot) {
        bindUser = snapshot
        LoginMgr.instance.selectBindUserId = snapshot.bindUser.deviceUserId
    }

    fun openWebUrl(url: String) {
        MKWebViewActivity.start(this, url) { replaceUserParameter = true }
    }

    /** The page colours as packed Compose colour values, the form PageColors and its content classes hold. */
    private val colors: PageColors
        get() = longArrayOf(
            0xFFF5F6F8, 0xFFFFFFFF, 0xFF1F2329, 0xFF8A8F99, 0xFFE5E6EB, 0xFF3370FF,
            0xFF3370FF, 0xFFFFFFFF, 0xFF34C759, 0xFFF54A45, 0xFFFF9500, 0xFFC9CDD4,
        ).map { androidx.compose.ui.graphics.Color(it).value.toLong() }
            .let { c -> PageColors(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11]) }

    /** The colour of a packed value of [colors]. */
    private fun Color(packed: Long) = androidx.compose.ui.graphics.Color(packed.toULong())

    @Composable
    private fun MelneLinScreen() {
        val pageColors = colors
        Column(
            Modifier.fillMaxSize().background(Color(pageColors.page)).verticalScroll(rememberScrollState())
        ) {
            val state = bindUser
            if (state == null) {
                Text(
                    if (isLoading) getString(R.string.child_settings_checking) else getString(R.string.child_settings_device_not_found),
                    Modifier.padding(16.dp), color = Color(pageColors.secondary)
                )
            } else {
                Section(MelneLinContent(pageColors, this@MelneLinActivity, state))
                for (variant in 0..4) Section(MelneLinContent(this@MelneLinActivity, state, pageColors, variant))
                Section(MelneLinContent(state, this@MelneLinActivity, pageColors))
            }
        }
        if (showAdvancedSection) AvatarSheet(pageColors)
        if (showRestartControl) AgeSheet(pageColors)
        PendingDialog()
    }

    /** The avatars a child can be given: the addresses of their pictures on the server. */
    private val avatars = ArrayList((1..6).map { app.bootstrap.AppUrls.baseUrl() + "avatar/student$it.png" })

    /** The avatar sheet: the first commit's avatar cells (ScreenContentLambda2 kind 0), then cancel / save. */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun AvatarSheet(pageColors: PageColors) {
        androidx.compose.material3.ModalBottomSheet(
            onDismissRequest = { showAdvancedSection = false }, containerColor = Color(pageColors.card),
            sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true),
        ) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                j1.DecompiledLambda.content(app.melnelin.MelneLinFormContent(this@MelneLinActivity, pageColors, 0, 0)).invoke()
                val cells = app.melnelin.ScreenContentLambda2(avatars, this@MelneLinActivity, pageColors, 0)
                androidx.compose.foundation.lazy.grid.LazyVerticalGrid(
                    androidx.compose.foundation.lazy.grid.GridCells.Fixed(3), Modifier.fillMaxWidth().padding(vertical = 12.dp),
                ) {
                    items(avatars.size) { index -> cells.invoke(this, index, j1.s_2.wrap(androidx.compose.runtime.currentComposer), 0) }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
                    TextButton(onClick = { showAdvancedSection = false }) { Text(getString(android.R.string.cancel)) }
                    // Save is enabled for a picked avatar; its words are the first commit's button content (ScreenContentLambda kind 0).
                    TextButton(onClick = {
                        val index = ageSelectionIndex.intValue
                        showAdvancedSection = false
                        loadGuardianRelationships(null, app.melnelin.ChildSavePairHandler(this@MelneLinActivity, avatars[index], null, 0))
                    }, enabled = ageSelectionIndex.intValue in avatars.indices,
                        content = j1.DecompiledLambda.scoped(app.melnelin.ScreenContentLambda(0, this@MelneLinActivity, avatars)))
                }
            }
        }
    }

    /** The age sheet: the first commit's sheet content (ScreenContentLambda3 kind 0: title, age wheel, cancel / save). */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun AgeSheet(pageColors: PageColors) {
        androidx.compose.material3.ModalBottomSheet(
            onDismissRequest = { showRestartControl = false }, containerColor = Color(pageColors.card),
            sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true),
        ) {
            val sheet: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit =
                j1.DecompiledLambda.scoped(app.melnelin.ScreenContentLambda3(pageColors, this@MelneLinActivity, ArrayList((2..19).toList()), 0))
            sheet()
            // The age help text is the first commit's form slot 4.
            Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
                j1.DecompiledLambda.content(app.melnelin.MelneLinFormContent(this@MelneLinActivity, pageColors, 4, 0)).invoke()
            }
        }
    }

    @Composable
    private fun Section(content: MelneLinContent) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)
                .background(Color(colors.card)).padding(vertical = 4.dp)
        ) {
            androidx.compose.runtime.currentComposer.let { composer -> content.invoke(null, j1.s_2.wrap(composer), 1) }
        }
    }

    @Composable
    private fun PendingDialog() {
        val dialog = pendingDialog ?: return
        androidx.compose.runtime.LaunchedEffect(dialog) {
            confirmCountdown = (dialog as? ConfirmRequest)?.countdown ?: 0
            while (confirmCountdown > 0) {
                kotlinx.coroutines.delay(1000)
                confirmCountdown--
            }
        }
        val (title, message, action) = when (dialog) {
            is ConfirmRequest -> Triple(dialog.title, dialog.message, dialog.action)
            is ConfirmDialog -> Triple(dialog.title, dialog.message, dialog.onConfirm)
            else -> Triple("", "", null)
        }
        AlertDialog(
            onDismissRequest = { pendingDialog = null },
            title = { Text(title) },
            text = { Text(message) },
            confirmButton = {
                val seconds = confirmCountdown
                // The words (with the seconds left) are the first commit's button content (ScreenContentLambda kind 9).
                TextButton(enabled = seconds == 0, onClick = {
                    pendingDialog = null
                    (action as? Function0<*>)?.invoke()
                }, content = j1.DecompiledLambda.scoped(app.melnelin.ScreenContentLambda(9, getString(R.string.word_confirm), confirmCountdownState)))
            },
            dismissButton = {
                TextButton(onClick = { pendingDialog = null }) { Text(getString(R.string.word_cancel)) }
            },
        )
    }

    /** The whole screen, drawn into [composer] (MelneLinComposables slot 2 and its restart). */
    fun MelneLinRoute(changed: Int, composer: Any) = emit(composer) { MelneLinScreen() }

    /** The name form: the field bound to [pageTitle] with cancel / save. */
    fun MelneLinForm(theme: PageColors, composer: Any, changed: Int) = emit(composer) {
        Column(Modifier.fillMaxWidth().background(Color(theme.card)).padding(16.dp)) {
            // The title and the name field are the first commit's form slots 1 and 2.
            j1.DecompiledLambda.content(app.melnelin.MelneLinFormContent(this@MelneLinActivity, theme, 1, 0)).invoke()
            j1.DecompiledLambda.content(app.melnelin.MelneLinFormContent(this@MelneLinActivity, theme, 2, 0)).invoke()
            Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
                TextButton(onClick = { showSupervisionSection = false }) { Text(getString(android.R.string.cancel)) }
                TextButton(onClick = { app.melnelin.MelneLinActionLambda(this@MelneLinActivity, 16).invoke() }) {
                    Text(getString(android.R.string.ok))
                }
            }
        }
    }

    // ---- rows drawn by MelneLinContent, called with the composer it was given ----

    /**
     * Draws [content] into [composer]: the real composer, or one of the wrappers (j1.o_2) the
     * decompiled content classes hand around.
     */
    @Suppress("UNCHECKED_CAST")
    private fun emit(composer: Any, content: @Composable () -> Unit) {
        (content as Function2<Composer, Int, Any?>).invoke(j1.composerOf(composer), 1)
    }

    @Composable
    private fun SettingRow(title: String, value: String, pageColors: PageColors, onClick: (() -> Unit)?) {
        Row(
            Modifier.fillMaxWidth().let { if (onClick != null) it.clickable { onClick() } else it }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, Modifier.weight(1f), color = Color(pageColors.primary), fontSize = 15.sp)
            Text(value, color = Color(pageColors.secondary), fontSize = 14.sp)
            if (onClick != null) Text(" ›", color = Color(pageColors.secondary))
        }
    }

    private fun click(handler: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (handler) {
            is Function0<*> -> handler.invoke()
            is Function1<*, *> -> (handler as Function1<Any?, Any?>).invoke(Unit)
        }
    }

    /** A title / value row; [extra] (e.g. "new version") is shown next to the value, [onClick] makes it tappable. */
    fun renderFieldRow(
        title: String, value: String, pageColors: PageColors, extra: String?, onClick: Any?,
        composer: Any, changed: Int, defaults: Int,
    ) = emit(composer) {
        Row(
            Modifier.fillMaxWidth().let { if (onClick != null) it.clickable { click(onClick) } else it }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, Modifier.weight(1f), color = Color(pageColors.primary), fontSize = 15.sp)
            if (!extra.isNullOrBlank()) {
                Text(extra, Modifier.padding(end = 6.dp), color = Color(pageColors.danger), fontSize = 12.sp)
            }
            Text(value, color = Color(pageColors.secondary), fontSize = 14.sp)
        }
    }

    /**
     * The child's avatar: the picture at the address [avatar], loaded into the screen's state by
     * AvatarBitmapLoader, in a round badge that shows the first letter of [name] until it comes. [size] in dp, 0 for the default 48.
     */
    fun renderAvatar(
        avatar: String?, name: String?, pageColors: PageColors, size: Float, modifier: Any?, onClick: Any?,
        composer: Any, changed: Int, defaults: Int,
    ) = emit(composer) {
        val base = (modifier as? Modifier) ?: Modifier
        val picture by androidx.compose.runtime.produceState(null, avatar, app.melnelin.AvatarBitmapLoader(avatar.orEmpty(), this, if (size > 0f) 1 else 0))
        androidx.compose.foundation.layout.Box(
            base.size(if (size > 0f) size.dp else 48.dp).clip(CircleShape).background(Color(pageColors.action))
                .let { if (onClick != null) it.clickable { click(onClick) } else it },
            contentAlignment = Alignment.Center,
        ) {
            picture?.let { androidx.compose.foundation.Image(it, name, Modifier.fillMaxSize()) }
                ?: Text(name.orEmpty().take(1).uppercase(), color = Color.White, fontSize = 18.sp)
        }
    }

    /** The age row; [onClick] opens the age choice, [onEdit] the age section. */
    fun renderAgeRow(text: String, pageColors: PageColors, onClick: Any?, onEdit: Any?, composer: Any, changed: Int) = emit(composer) {
        Row(
            Modifier.fillMaxWidth().clickable { click(onClick) }.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(getString(R.string.child_settings_age_label), Modifier.weight(1f), color = Color(pageColors.primary), fontSize = 15.sp)
            Text(text, color = Color(pageColors.secondary), fontSize = 14.sp)
            TextButton(onClick = { click(onEdit) }) { Text(getString(R.string.child_settings_edit)) }
        }
    }

    /** A plain switch. */
    fun renderToggle(checked: Boolean, pageColors: PageColors, onChange: Function1<Any?, *>, composer: Any, changed: Int) = emit(composer) {
        Switch(checked = checked, onCheckedChange = { onChange.invoke(it) })
    }

    // ---- the same sections under the names the restart lambdas call (SettingsDialogInvoker ids 0..4) ----

    fun renderMenuItem(state: MelneLinSnapshot, model: SettingsPageModel, composer: Any, changed: Int) =
        renderGeneralItem(state, model.colors, composer, changed)

    fun renderHeader(state: MelneLinSnapshot, model: SettingsPageModel, composer: Any, changed: Int) =
        renderRulesItem(state, model.colors, composer, changed)

    fun renderAdvancedEntry(state: MelneLinSnapshot, model: SettingsPageModel, composer: Any, changed: Int) =
        renderFeaturesItem(state, model.colors, composer, changed)

    fun renderPermissionList(state: MelneLinSnapshot, model: SettingsPageModel, composer: Any, changed: Int) =
        renderAccessItem(state, model.colors, composer, changed)

    fun renderSupervisionBlock(state: MelneLinSnapshot, model: SettingsPageModel, composer: Any, changed: Int) =
        renderAccountItem(state, model.colors, composer, changed)

    // ---- sheets of the page (SettingsActionInvoker ids 0..3) ----

    /** Avatar choice: six pictures "student1.png" .. "student6.png"; the chosen one is saved. */
    fun renderAvatarList(model: SettingsPageModel, composer: Any, changed: Int) = emit(composer) {
        if (showAdvancedSection) AvatarSheet(model.colors)
    }

    /** For a sub-guardian: unbinding removes only this guardian's relationship. */
    fun renderSubGuardianSection(model: SettingsPageModel, composer: Any, changed: Int) = emit(composer) {
        val state = bindUser ?: return@emit
        if (!isSubGuardian || guardianMasterFlag != false) return@emit
        SettingRow(getString(R.string.child_settings_subguardian_unbind), "", model.colors) { MelneLinAction(this, state, 0).invoke() }
    }

    /** The ages a child can be given: 2 .. 19 (19 standing for "18 and over"). */
    fun renderAgeOptions(model: SettingsPageModel, composer: Any, changed: Int) = emit(composer) {
        val pageColors = model.colors
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(8.dp)) {
            for (age in 2..19) {
                val selected = ageSelection.intValue == age
                Text(
                    if (age == 19) "18+" else age.toString(),
                    Modifier.padding(4.dp).clip(CircleShape)
                        .background(Color(if (selected) pageColors.action else pageColors.card))
                        .clickable { ageSelection.intValue = age }.padding(horizontal = 10.dp, vertical = 6.dp),
                    color = if (selected) Color.White else Color(pageColors.primary),
                )
            }
        }
    }

    /** The age section: the first commit's age sheet (its cancel / save are MelneLinActionLambda 11 / 12). */
    fun renderAgeSection(model: SettingsPageModel, composer: Any, changed: Int) = emit(composer) {
        if (showRestartControl) AgeSheet(model.colors)
    }

    // ---- single rows the restart lambdas draw ----

    /** The child's card: avatar, name and, when [enabled], the card password hint; tap runs [onDone]. */
    fun renderInfoCard(
        name: String?, avatar: String?, enabled: Boolean, password: String?, strict: Boolean,
        pageColors: PageColors, onDone: Any?, composer: Any, changed: Int,
    ) = emit(composer) {
        Row(
            Modifier.fillMaxWidth().clickable { click(onDone) }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            renderAvatar(avatar, name, pageColors, 40f, null, null, androidx.compose.runtime.currentComposer, 0, 0)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(name.orEmpty(), color = Color(pageColors.primary), fontSize = 16.sp)
                if (enabled && !password.isNullOrBlank()) {
                    Text(password, color = Color(if (strict) pageColors.danger else pageColors.secondary), fontSize = 12.sp)
                }
            }
        }
    }

    /** A tappable row; [showIcon] adds the arrow, [showLabel] the title, [repeat] keeps it enabled after a tap. */
    fun renderActionRow(
        title: String, pageColors: PageColors, showIcon: Boolean, showLabel: Boolean, repeat: Boolean,
        onConfirm: Any?, composer: Any, changed: Int, count: Int,
    ) = emit(composer) {
        var used by androidx.compose.runtime.remember { mutableStateOf(false) }
        val enabled = repeat || !used
        Row(
            Modifier.fillMaxWidth().clickable(enabled = enabled) { used = true; click(onConfirm) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showLabel) Text(title, Modifier.weight(1f), color = Color(if (enabled) pageColors.primary else pageColors.disabled), fontSize = 15.sp)
            else Spacer(Modifier.weight(1f))
            if (showIcon) Text("›", color = Color(pageColors.secondary))
        }
    }

    /** Title of the permission section. */
    fun renderPermissionSection(pageColors: PageColors, weight: Float, rule: Any?, composer: Any, changed: Int, minCount: Int) = emit(composer) {
        Text(
            getString(R.string.child_settings_permissions_title),
            Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = Color(pageColors.secondary), fontSize = 13.sp,
        )
    }

    /** A label and a value-less arrow; tap runs [onClick]. */
    fun renderLabeledValue(label: String, pageColors: PageColors, onClick: Any?, composer: Any, changed: Int) = emit(composer) {
        SettingRow(label, "", pageColors) { click(onClick) }
    }

    /**
     * Age wheel over [ageValues] (the first commit's wheel, filled by ListContentBuilder): [selected] is the index
     * centred at first; when a scroll ends, the row nearest the centre is the pick and its age goes to [onSelect].
     */
    fun renderAgeWheel(ageValues: java.util.ArrayList<*>, selected: Int, pageColors: PageColors, modifier: Any?, onSelect: Any?, composer: Any, changed: Int) = emit(composer) {
        val pairs = androidx.compose.runtime.remember(ageValues) { java.util.ArrayList(ageValues.map { Pair(it.toString(), it) }) }
        val itemHeight = 42.dp
        val wheelHeight = itemHeight * 5
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = selected.coerceAtLeast(0))
        val scope = rememberCoroutineScope()
        val centred = androidx.compose.runtime.remember { mutableStateOf<Any?>(null) }
        LaunchedEffect(listState.isScrollInProgress, listState.firstVisibleItemIndex) {
            if (listState.isScrollInProgress) return@LaunchedEffect
            val index = app.melnelin.NearestItemFinder(listState, 0).invoke() as Int? ?: return@LaunchedEffect
            if (index == (centred.value ?: selected)) return@LaunchedEffect
            centred.value = index
            @Suppress("UNCHECKED_CAST")
            (onSelect as? Function1<Any?, Any?>)?.invoke(pairs[index].second)
        }
        // The padding lets the first and the last age reach the centre row.
        LazyColumn(
            (modifier as? Modifier ?: Modifier).height(wheelHeight),
            state = listState,
            contentPadding = PaddingValues(vertical = (wheelHeight - itemHeight) / 2),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = rememberSnapFlingBehavior(listState),
        ) {
            app.melnelin.ListContentBuilder(pairs, selected, pageColors, itemHeight.value, scope, listState, centred).invoke(this)
        }
    }

    /** Dialog shown when a setting is refused by the child device's restrictions. */
    fun renderRestrictionDialog(confirm: Any?, pageColors: PageColors, composer: Any, changed: Int) = emit(composer) {
        AlertDialog(
            onDismissRequest = { pendingDialog = null },
            text = { Text(getString(R.string.child_settings_feature_unavailable), color = Color(pageColors.primary)) },
            confirmButton = { TextButton(onClick = { pendingDialog = null; click(confirm) }) { Text(getString(android.R.string.ok)) } },
        )
    }

    /** One permission of the child device: its state, and when off a request to turn it on. */
    fun renderPermissionItem(item: child.unbind.ChildPermissionItem, state: MelneLinSnapshot, pageColors: PageColors, composer: Any, changed: Int) = emit(composer) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(getString(item.labelRes), Modifier.weight(1f), color = Color(pageColors.primary), fontSize = 15.sp)
            if (item.enabled) {
                Text("✓", color = Color(pageColors.success))
            } else {
                TextButton(onClick = {
                    loadGuardianRelationships(null, app.melnelin.ChildRequestCoroutine(this@MelneLinActivity, item, 0))
                    com.drabelia.mkbase.utils.ToastUtils.show(getString(R.string.child_settings_command_sent))
                }) { Text(getString(R.string.family_permission_ask), color = Color(pageColors.danger)) }
            }
        }
    }

    /** Name and age rows. */
    fun renderGeneralItem(state: MelneLinSnapshot, pageColors: PageColors, composer: Any, changed: Int) = emit(composer) {
        val name = state.bindUser.name.ifBlank { state.deviceState.userName }
        SettingRow(getString(R.string.child_settings_name_label), name, pageColors) { MelneLinAction(this, state, 4).invoke() }
        SettingRow(getString(R.string.child_settings_age_label), if (state.childAge == 19) "18+" else state.childAge.toString(), pageColors) { MelneLinAction(this, state, 6).invoke() }
        if (showSupervisionSection) {
            MelneLinForm(pageColors, androidx.compose.runtime.currentComposer, 1)
        }
    }

    /** Advanced rules page (web). */
    fun renderRulesItem(state: MelneLinSnapshot, pageColors: PageColors, composer: Any, changed: Int) = emit(composer) {
        SettingRow(getString(R.string.child_settings_permissions_title), "", pageColors) { MelneLinAction(this, state, 2).invoke() }
    }

    /** Restart the control on the child device. */
    fun renderFeaturesItem(state: MelneLinSnapshot, pageColors: PageColors, composer: Any, changed: Int) = emit(composer) {
        SettingRow(getString(R.string.child_settings_restart_control), "", pageColors) {
            app.melnelin.MelneLinActionLambda(this, 7).invoke()
        }
    }

    /** Version and time zone of the child device. */
    fun renderAccessItem(state: MelneLinSnapshot, pageColors: PageColors, composer: Any, changed: Int) = emit(composer) {
        SettingRow(getString(R.string.child_settings_device_label), "${state.deviceState.BRAND} ${state.deviceState.model}".trim(), pageColors, null)
        SettingRow(getString(R.string.child_settings_version_label), state.deviceState.appVersionName, pageColors) { MelneLinAction(this, state, 5).invoke() }
        SettingRow(getString(R.string.child_settings_timezone_label), state.deviceState.childTimeZoneOrCurrent().id, pageColors, null)
    }

    /** Unbind. */
    fun renderAccountItem(state: MelneLinSnapshot, pageColors: PageColors, composer: Any, changed: Int) = emit(composer) {
        Row(
            Modifier.fillMaxWidth().clickable { MelneLinAction(this@MelneLinActivity, state, 0).invoke() }.padding(16.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        ) {
            Text(getString(R.string.child_settings_unbind), color = Color(pageColors.danger), fontSize = 15.sp)
        }
    }

    fun renderToggleRow(
        title: String, description: String, checked: Boolean, status: String, checkedState: Boolean,
        pageColors: PageColors, onToggle: Function1<Boolean, *>, composer: Any, changed: Int,
    ) = emit(composer) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, color = Color(pageColors.primary), fontSize = 15.sp)
                Text(description, color = Color(pageColors.secondary), fontSize = 12.sp)
                Text(status, color = Color(if (checked) pageColors.warning else pageColors.success), fontSize = 12.sp)
            }
            Switch(checked = checkedState, onCheckedChange = { onToggle.invoke(it) })
        }
    }

    fun renderIconNotice(pageColors: PageColors, composer: Any, changed: Int) = emit(composer) {
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            androidx.compose.foundation.layout.Box(Modifier.size(6.dp).clip(CircleShape).background(Color(pageColors.warning)))
            Spacer(Modifier.width(6.dp))
            Text(getString(R.string.child_settings_show_icon_warning), color = Color(pageColors.secondary), fontSize = 12.sp)
        }
    }
}
