/*
 * Shows the guardians linked to one child and lets a primary guardian manage them. initView checks
 * the child id from the intent and the bound device user, then launches loadGuardians.
 * loadGuardians fills the Compose state fields that the composables read. Rows, the action sheet
 * and dialogs only write state such as selectedRelationship, pendingDialog and showInviteSheet,
 * and FamilyMembersContent reacts by showing the matching overlay. A confirmed action goes through
 * runGuardianAction, which refuses overlapping actions and reloads the list on success. manager is
 * lateinit and set in initView, so nothing may load or compose before that.
 */
package com.briteto.parent.familymembers

import android.content.Intent
import android.os.Build
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope
import com.briteto.parent.melnelin.manager.GuardianRelationship
import app.ui.binding.FamilyMembersBinding as ActivityFamilyMembersBinding
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import compat.NavigationBarCompat
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import familymembers.ui.ConfirmRequest
import members.FamilyMembersPalette
import coroutine.support.DeviceUserSession
import sheet.SheetDialog
import statusbar.StatusBarUtils
import theme.attrColor
import user.UserStore
import viewbinding.ViewBindingDelegate

/**
 * ModalBottomSheet and rememberModalBottomSheetState are experimental Material 3 APIs, so the
 * opt-in covers the whole class.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FamilyMembersActivity : BaseActivity(R.layout.activity_family_members) {

    /**
     * Supplies the titleBar and composeView that initView configures.
     */
    private val binding by ViewBindingDelegate(ActivityFamilyMembersBinding::class.java, this)
    /**
     * Assigned in initView only after childId passes its blank check; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var manager: DeviceUserSession
    /**
     * A missing extra becomes an empty string, which initView treats as no child selected and
     * closes the screen.
     */
    private val childId by lazy { intent?.getStringExtra("child_id").orEmpty() }
    /**
     * Holds only the most recent runGuardianAction coroutine, so onDestroy can cancel it.
     */
    private var job: Job? = null

    /**
     * Backed by Compose state so every composable reading it recomposes; each successful load
     * replaces the whole list.
     */
    val guardians = mutableStateOf<List<GuardianRelationship>>(emptyList())

    /**
     * Becomes true on the first successful load and is never reset; finish uses it to decide
     * whether to return a result.
     */
    private val guardiansLoaded = mutableStateOf(false)

    fun getGuardians(): List<GuardianRelationship> = guardians.value

    /**
     * True only during a load started with showLoading; GuardianListCard shows the spinner only
     * while the list is also empty.
     */
    val loading = mutableStateOf(false)

    /**
     * An empty string means no error; each load clears it before fetching.
     */
    val loadError = mutableStateOf("")

    /**
     * Derived from the current user's own row in the last loaded list; GuardianRow uses it to
     * decide which rows can be managed.
     */
    val isPrimaryGuardian = mutableStateOf(false)

    /**
     * While true, FamilyMembersContent shows InviteSheet.
     */
    val showInviteSheet = mutableStateOf(false)

    /**
     * A non-null value opens the action sheet for that guardian; every sheet action and the
     * sheet's dismiss set it back to null.
     */
    private val selectedRelationship = mutableStateOf<GuardianRelationship?>(null)

    /**
     * A non-null request shows ConfirmDialog; both buttons and dismissal set it back to null.
     */
    val pendingDialog = mutableStateOf<ConfirmRequest?>(null)

    /**
     * A non-blank value shows NoticeDialog with the account placed between the prefix and suffix
     * strings; blank hides it.
     */
    val pendingNotice = mutableStateOf("")

    /**
     * Cleared by closeInvite so a reopened invite sheet starts empty.
     */
    val inviteEmail = mutableStateOf("")

    private val inviteRemark = mutableStateOf("")

    /** The captcha typed in the add-guardian form. */
    val captchaDraft = mutableStateOf("")

    /** True while a captcha request is on its way. */
    val sendingCaptcha = mutableStateOf(false)

    /** The running resend countdown, cancelled before a new one starts. */
    var countdownJob: Job? = null

    val pendingCount = mutableIntStateOf(0)

    private val pendingLoaded = mutableStateOf(false)

    /**
     * True while a runGuardianAction call is running; it blocks new actions, finish, and
     * back-press or outside-tap dismissal of the invite sheet.
     */
    val actionInProgress = mutableStateOf(false)

    fun setShowInviteSheet(value: Boolean) {
        showInviteSheet.value = value
    }

    fun setSelectedRelationship(value: GuardianRelationship?) {
        selectedRelationship.value = value
    }

    fun getPendingCount(): Int = pendingCount.intValue

    fun isActionInProgress(): Boolean = actionInProgress.value

    fun setActionInProgress(value: Boolean) {
        actionInProgress.value = value
    }

    /**
     * The order matters: the child id is checked first, manager is then built and checked, and
     * only after that is the UI composed and the first load started.
     */
    override fun initView() {
        if (childId.isBlank()) {
            ToastUtils.show(getString(R.string.home_no_child_selected))
            finish()
            return
        }
        // Must be set before findBindUser and before setContent, because the composables read
        // manager.
        manager = DeviceUserSession(childId, 1)
        // If no device user is bound to this child id, the screen cannot load guardians, so it
        // closes.
        if (manager.findBindUser() == null) {
            ToastUtils.show(getString(R.string.child_settings_device_not_found))
            finish()
            return
        }
        binding.titleBar.setTitle(getString(R.string.home_family_members))
        binding.titleBar.setOnBackClickListener { finish() }

        // The content is composed before the load starts, so the first frame may show an empty
        // card until loading or the list state changes.
        binding.composeView.setContent {
            FamilyMembersContent()
        }
        // lifecycleScope runs on the main thread, so the state writes inside loadGuardians happen
        // on the thread where Compose reads them.
        lifecycleScope.launch { loadGuardians(true) }
    }

    /**
     * A refresh after an action passes false, so the current rows stay visible and no spinner
     * replaces them. On failure the previous list is kept, but GuardianListCard then shows the
     * error row instead.
     */
    suspend fun loadGuardians(showLoading: Boolean) {
        if (showLoading) {
            loading.value = true
        }
        loadError.value = ""
        // loading is cleared on the next line whether the fetch succeeded or failed.
        val result = manager.fetchGuardians()
        loading.value = false
        result.onSuccess { list ->
            guardians.value = list
            guardiansLoaded.value = true
            // With no logged-in user the id is empty; when no row matches, isPrimaryGuardian
            // becomes false.
            val userId = UserStore.instance.loginUser()?.userId ?: ""
            // Only the current user's own entry decides whether management actions are available
            val selfItem = list.firstOrNull { item -> item.userId == userId }
            // normalizedIsMaster can yield null, and comparing with true treats null as not
            // primary.
            isPrimaryGuardian.value = selfItem?.normalizedIsMaster() == true
        }
        result.exceptionOrNull()?.let {
            // An exception with a null or blank message falls back to the generic load-failed
            // string, so the error row never shows empty text.
            var message = it.message ?: ""
            if (message.isBlank()) {
                message = getString(R.string.fm_load_failed)
            }
            loadError.value = message
        }
    }

    /**
     * Runs one guardian operation at a time. A call made while another is running is dropped. On
     * failure the exception message is toasted, or a generic string if it is blank. On success the
     * list reloads without a spinner; for example, removing a guardian makes that row disappear
     * after the refresh.
     */
    private fun runGuardianAction(action: suspend () -> Result<*>) {
        if (isActionInProgress()) return
        job = lifecycleScope.launch {
            // The flag is raised before the action and lowered before the reload, so finish and
            // sheet dismissal are blocked only while the server call runs.
            setActionInProgress(true)
            val result = action()
            setActionInProgress(false)
            result.exceptionOrNull()?.let {
                ToastUtils.show(it.message.orEmpty().ifBlank {
                    getString(R.string.fm_operation_failed)
                })
            }
            if (result.isSuccess) {
                loadGuardians(false)
            }
        }
    }

    /**
     * Used as the invite sheet's dismiss handler; it clears the typed account and captcha before
     * hiding the sheet.
     */
    private fun closeInvite() {
        inviteEmail.value = ""
        captchaDraft.value = ""
        setShowInviteSheet(false)
    }

    /** Returns the guardian count and the current user's master flag to the caller once the list has loaded. */
    override fun finish() {
        // While an action runs, both the title-bar back and the system back end here and are
        // ignored, so the screen cannot close mid-call.
        if (isActionInProgress()) return
        // Without a successful load no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if (guardiansLoaded.value) {
            setResult(RESULT_OK, Intent()
                .putExtra("guardian_count", getGuardians().size)
                .putExtra("current_guardian_is_master", isPrimaryGuardian.value))
        }
        super.finish()
    }

    override fun onDestroy() {
        // Cancels the latest guardian action coroutine before the activity goes away.
        job?.cancel()
        super.onDestroy()
    }

    /**
     * Status bar colours are reapplied on each resume, so a day or night change made elsewhere
     * shows when returning here.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel,
            attrColor(
                this,
                R.attr.mainBackground
            )
        )
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        // NavigationBarCompat is applied only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarCompat.apply(window)
        }
    }

    /**
     * A full-width, 56dp-high tappable row of the action sheet; highlighted switches to the
     * secondary text colour and semibold weight, which the Cancel entry uses.
     */
    @Composable
    fun SheetActionItem(
        text: String,
        highlighted: Boolean = false,
        palette: FamilyMembersPalette,
        onClick: () -> Unit
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(56.dp).clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = if (highlighted) palette.textSecondary else palette.textPrimary,
                fontSize = 15.sp,
                fontWeight = if (highlighted) FontWeight.SemiBold else FontWeight.Medium,
                letterSpacing = 0.sp
            )
        }
    }

    /**
     * Picks one body by precedence. Loading with an empty list shows the spinner. Otherwise any
     * load error shows the error row, even when an older list exists. Otherwise the rows appear
     * with a divider between them and none above the first. An empty list with no error and no
     * load in progress leaves the card empty.
     */
    @Composable
    fun GuardianListCard(palette: FamilyMembersPalette) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = palette.surface,
            border = BorderStroke(1.dp, palette.outlineVariant)
        ) {
            Column {
                val list = getGuardians()
                when {
                    loading.value && list.isEmpty() -> LoadingRow(palette)
                    loadError.value.isNotBlank() -> LoadErrorRow(palette)
                    else -> list.forEachIndexed { index, relationship ->
                        if (index > 0) {
                            HorizontalDivider(color = palette.outline)
                        }
                        GuardianRow(relationship, palette)
                    }
                }
            }
        }
    }

    /** [ConfirmDialog] with the composer a decompiled restart lambda (app.melnelin.ComposeRecomposeLambda) hands over. */
    fun confirmDialog(request: ConfirmRequest, palette: FamilyMembersPalette, composer: Any, changed: Int) =
        j1.callComposable(composer) { ConfirmDialog(request, palette) }

    /**
     * Confirm clears pendingDialog before running onConfirm, so the dialog closes even when the
     * action then takes time.
     */
    @Composable
    fun ConfirmDialog(request: ConfirmRequest, palette: FamilyMembersPalette) {
        AlertDialog(
            onDismissRequest = { pendingDialog.value = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingDialog.value = null
                    request.onConfirm()
                }) {
                    Text(text = getString(R.string.word_confirm), color = palette.accent)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingDialog.value = null }) {
                    Text(text = getString(R.string.word_cancel), color = palette.textSecondary)
                }
            },
            title = { Text(text = request.title, color = palette.textPrimary) },
            text = { Text(text = request.message, color = palette.textSecondary) },
            shape = RoundedCornerShape(16.dp),
            containerColor = palette.surface
        )
    }

    /**
     * Shown on the current user's own row when that row offers no management button.
     */
    @Composable
    fun CurrentAccountBadge(palette: FamilyMembersPalette) {
        Row(
            modifier = Modifier
                .heightIn(min = 34.dp)
                .defaultMinSize(minWidth = 64.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(palette.accentContainer)
                .padding(horizontal = 8.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.size(5.dp).background(palette.accent, CircleShape))
            Text(
                text = getString(R.string.fm_current_account),
                color = palette.accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
                maxLines = 1
            )
        }
    }

    /**
     * Both buttons only clear pendingNotice; the dialog starts no action itself.
     */
    @Composable
    fun NoticeDialog(palette: FamilyMembersPalette) {
        AlertDialog(
            onDismissRequest = { pendingNotice.value = "" },
            confirmButton = {
                TextButton(onClick = { pendingNotice.value = "" }) {
                    Text(text = getString(R.string.word_confirm), color = palette.accent)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingNotice.value = "" }) {
                    Text(text = getString(R.string.word_cancel), color = palette.textSecondary)
                }
            },
            title = { Text(text = getString(R.string.fm_invite_guardian), color = palette.textPrimary) },
            text = {
                Text(
                    text = "${getString(R.string.fm_invite_account_prefix)}${pendingNotice.value}${getString(R.string.fm_invite_account_suffix)}",
                    color = palette.textSecondary
                )
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = palette.surface
        )
    }

    /**
     * Retry reloads with the spinner; loadGuardians clears loadError first, so the spinner can
     * replace this row while the list is empty.
     */
    @Composable
    fun LoadErrorRow(palette: FamilyMembersPalette) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = loadError.value,
                color = palette.textSecondary,
                fontSize = 14.sp,
                letterSpacing = 0.sp,
                lineHeight = 20.sp
            )
            // Each tap launches a new load, and nothing here prevents several loads from
            // overlapping.
            TextButton(onClick = { lifecycleScope.launch { loadGuardians(true) } }) {
                Text(text = getString(R.string.word_retry), color = palette.accent)
            }
        }
    }

    /**
     * The whole card is the tap target that opens the invite sheet.
     */
    @Composable
    fun InviteCard(palette: FamilyMembersPalette) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = palette.surface,
            border = BorderStroke(1.dp, palette.outlineVariant)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { setShowInviteSheet(true) }
                    .padding(horizontal = 14.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = getString(R.string.fm_invite_guardian),
                    color = palette.accent,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.sp
                )
            }
        }
    }

    /**
     * The palette is rebuilt on each recomposition from theme attributes and the night-mode
     * setting; its last five colours are fixed values picked by night mode. After the scrolling
     * list come the overlays: the action sheet, the invite sheet, the confirm dialog and the
     * notice dialog, each driven only by its state field.
     */
    @Composable
    fun FamilyMembersContent() {
        val nightMode = AppSettingMgr.getInstance().isNighModel
        val palette = FamilyMembersPalette(
            Color(attrColor(this, R.attr.mainBackground)),
            Color(attrColor(this, R.attr.itemViewBackground)),
            Color(attrColor(this, R.attr.viewTextAccentColor)),
            Color(attrColor(this, R.attr.viewTextSecondColor)),
            Color(attrColor(this, R.attr.colorOutline)),
            Color(attrColor(this, R.attr.outlineVariant)),
            Color(attrColor(this, R.attr.secondButtonAccentColor)),
            Color(attrColor(this, R.attr.mainButtonBackground)),
            Color(attrColor(this, R.attr.mainButtonAccentColor)),
            Color(if (nightMode) 4279710291L else 4293851135L),
            Color(if (nightMode) 4281348664L else 4294441468L),
            Color(if (nightMode) 4281612350L else 4294047225L),
            Color(if (nightMode) 4279384884L else 4293523700L),
            Color(if (nightMode) 4281652121L else 4279471995L)
        )
        Box(modifier = Modifier.fillMaxSize().background(palette.background)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.navigationBars),
                contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 16.dp)
            ) {
                // Each card is its own lazy item; the 12dp spacers sit inside the following item
                // to give the gaps.
                item { GuardianListCard(palette) }
                item {
                    Spacer(Modifier.height(12.dp))
                    InviteCard(palette)
                }
                item {
                    Spacer(Modifier.height(12.dp))
                    TipsCard(palette)
                }
            }
        }
        // The value is read once here, so the sheet content keeps the guardian it was opened for
        // even while the state is being cleared.
        val selected = selectedRelationship.value
        if (selected != null) {
            // skipPartiallyExpanded makes the sheet open fully instead of stopping at a
            // half-height state.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ModalBottomSheet(
                onDismissRequest = { setSelectedRelationship(null) },
                sheetState = sheetState,
                containerColor = palette.surface,
                dragHandle = null
            ) {
                GuardianActionSheet(selected, palette)
            }
        }
        if (showInviteSheet.value) {
            InviteSheet(palette)
        }
        pendingDialog.value?.let { ConfirmDialog(it, palette) }
        if (pendingNotice.value.isNotBlank()) {
            NoticeDialog(palette)
        }
    }

    /**
     * A bare single-line field whose placeholder shows only while the value is empty; the IME
     * action is Next, so the keyboard offers to move to the next field.
     */
    @Composable
    fun InviteTextField(
        value: String,
        onValueChange: (String) -> Unit,
        placeholder: String,
        keyboardType: KeyboardType,
        palette: FamilyMembersPalette
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 14.dp),
            textStyle = TextStyle(color = palette.textPrimary, fontSize = 15.sp, letterSpacing = 0.sp),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next),
            singleLine = true,
            cursorBrush = SolidColor(palette.accent),
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                    if (value.isEmpty()) {
                        Text(text = placeholder, color = palette.textSecondary, fontSize = 15.sp)
                    }
                    innerTextField()
                }
            }
        )
    }

    /**
     * Every entry first clears selectedRelationship, which closes the sheet. Transfer and remove
     * then queue a ConfirmRequest whose confirm runs the server call through runGuardianAction.
     */
    @Composable
    fun GuardianActionSheet(relationship: GuardianRelationship, palette: FamilyMembersPalette) {
        Column(modifier = Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.navigationBars)) {
            // Guardianship transfer is not offered on the GENERAL channel
            val generalChannel = manager.findBindUser()?.channel.equals("GENERAL", ignoreCase = true)
            if (!generalChannel) {
                // The confirm message shows the mail overseas when it is not blank, and the phone
                // number otherwise, matching the account shown in GuardianRow.
                SheetActionItem(
                    text = getString(R.string.fm_transfer_guardianship),
                    palette = palette,
                    onClick = {
                        setSelectedRelationship(null)
                        pendingDialog.value = ConfirmRequest(
                            title = getString(R.string.fm_transfer_guardianship),
                            message = if (isOverseas() && relationship.mail.isNotBlank()) relationship.mail else relationship.phoneNumber,
                            onConfirm = { runGuardianAction { manager.transferMaster(relationship.userId) } }
                        )
                    }
                )
                HorizontalDivider(color = palette.outline)
            }
            SheetActionItem(
                text = getString(R.string.fm_remove_guardian),
                palette = palette,
                onClick = {
                    setSelectedRelationship(null)
                    pendingDialog.value = ConfirmRequest(
                        title = getString(R.string.fm_remove_guardian),
                        message = if (isOverseas() && relationship.mail.isNotBlank()) relationship.mail else relationship.phoneNumber,
                        onConfirm = { runGuardianAction { manager.removeGuardian(relationship.userId) } }
                    )
                }
            )
            // An 8dp divider in the page background colour visually separates Cancel from the
            // actions above.
            HorizontalDivider(thickness = 8.dp, color = palette.background)
            SheetActionItem(
                text = getString(R.string.word_cancel),
                highlighted = true,
                palette = palette,
                onClick = { setSelectedRelationship(null) }
            )
        }
    }

    @Composable
    fun TipsCard(palette: FamilyMembersPalette) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = palette.surface,
            border = BorderStroke(1.dp, palette.outlineVariant)
        ) {
            Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // HintText adds the leading asterisk, so the tips string is passed as it is.
                HintText(getString(R.string.fm_members_tips), palette)
            }
        }
    }

    /**
     * The trailing slot has three cases. A primary user viewing another non-primary guardian gets
     * the 34dp more button. A user's own row that is not manageable gets the current-account
     * badge. Any other row gets a 34dp spacer, which keeps the account text width the same as on
     * rows with the button.
     */
    @Composable
    fun GuardianRow(relationship: GuardianRelationship, palette: FamilyMembersPalette) {
        val currentUserId = UserStore.instance.loginUser()?.userId ?: ""
        val isSelf = relationship.userId == currentUserId
        // A primary guardian's own row has isMaster true, so it is never manageable, not even by
        // that user.
        val isMaster = relationship.normalizedIsMaster() == true
        // Only a primary guardian may manage the other, non-primary guardians
        val canManage = isPrimaryGuardian.value && !isMaster
        // In mainland China the mail is ignored and the phone number is always shown; overseas, a
        // blank mail also falls back to the phone number.
        val mail = if (isOverseas()) relationship.mail else ""
        val account = if (mail.isBlank()) relationship.phoneNumber else mail
        // When manageable, the whole row opens the same action sheet as the more button.
        val clickModifier = if (canManage) {
            Modifier.clickable { setSelectedRelationship(relationship) }
        } else {
            Modifier
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 66.dp)
                .then(clickModifier)
                .padding(horizontal = 14.dp, vertical = 11.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                RoleTag(isMaster, palette)
                Text(
                    text = account,
                    color = palette.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.sp,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            if (canManage) {
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(RoundedCornerShape(9.dp))
                        .background(palette.actionBackground)
                        .border(1.dp, palette.outlineVariant, RoundedCornerShape(9.dp))
                        .clickable { setSelectedRelationship(relationship) },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.MoreHoriz,
                        contentDescription = getString(R.string.fm_member_actions),
                        modifier = Modifier.size(21.dp),
                        tint = palette.textSecondary
                    )
                }
            } else if (isSelf) {
                CurrentAccountBadge(palette)
            } else {
                Spacer(Modifier.size(34.dp))
            }
        }
    }

    /**
     * Prefixes the text with an asterisk and shows it in the small secondary hint style.
     */
    @Composable
    fun HintText(text: String, palette: FamilyMembersPalette) {
        Text(
            text = "* $text",
            color = palette.textSecondary,
            fontSize = 12.sp,
            letterSpacing = 0.sp,
            lineHeight = 17.sp
        )
    }

    /**
     * The invite form receives the activity, which holds its state fields, and the focus manager.
     * Back press and outside taps are ignored while an action runs, because the properties read
     * isActionInProgress at composition time.
     */
    @Composable
    fun InviteSheet(palette: FamilyMembersPalette) {
        val focusManager = LocalFocusManager.current
        SheetDialog(
            onDismissRequest = ::closeInvite,
            properties = DialogProperties(
                dismissOnBackPress = !isActionInProgress(),
                dismissOnClickOutside = !isActionInProgress()
            )
        ) {
            // The add-guardian form: account, verification code (sent by its own button), cancel and add.
            j1.DecompiledLambda.content(familymembers.ui.AddGuardianContent(familymembers.ui.FamilyMembersPalette(palette), this@FamilyMembersActivity, focusManager, 0))()
        }
    }

    /**
     * The 66dp height matches the minimum height of a guardian row, so the card does not jump when
     * rows replace the spinner.
     */
    @Composable
    fun LoadingRow(palette: FamilyMembersPalette) {
        Box(
            modifier = Modifier.fillMaxWidth().height(66.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = palette.accent,
                strokeWidth = 2.dp
            )
        }
    }

    /**
     * Primary guardians get the primary tag colours and label; all others get the accent container
     * with the sub-guardian label.
     */
    @Composable
    fun RoleTag(isMaster: Boolean, palette: FamilyMembersPalette) {
        val background = if (isMaster) palette.primaryTagBackground else palette.accentContainer
        val content = if (isMaster) palette.primaryTagContent else palette.accent
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(background)
                .defaultMinSize(minHeight = 22.dp)
                .padding(horizontal = 8.dp, vertical = 3.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = getString(if (isMaster) R.string.fm_primary_guardian else R.string.fm_sub_guardian),
                color = content,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
                lineHeight = 16.sp
            )
        }
    }

    companion object : app.screenshot.log.ActivityCompanion() {

        /** Opens the guardians of the child selected in the app. */
        @JvmStatic
        fun openFamilyMembers(context: android.content.Context) {
            // When no device user is selected the extra is null, so childId becomes empty and the
            // opened screen closes at once.
            context.startActivity(
                Intent(context, FamilyMembersActivity::class.java)
                    .putExtra("child_id", app.control.LoginMgr.getInstance().selectedDeviceUserId)
            )
        }

        /**
         * Every account rule in this class branches on this flag, which is the negation of the
         * mainland-country setting.
         */
        @JvmStatic
        fun isOverseas(): Boolean = !AppSettingMgr.getInstance().isCNCountry

        /** Accounts are e-mail addresses outside mainland China and mobile numbers inside it. */
        @JvmStatic
        fun isValidAccount(account: String): Boolean {
            if (isOverseas()) {
                return Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}").matches(account)
            }
            // Requires a 1, then 3 to 9, then one digit, then 4 to 8 digits, so 7 to 11 digits in
            // total. For example, 13812345678 has 11 digits and passes, and 12812345678 fails on
            // its second digit.
            return Regex("^1[3-9][0-9]\\d{4,8}$").matches(account)
        }
    }
}
