@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.briteto.parent.remotephoto

import android.app.Dialog
import androidx.compose.ui.platform.ComposeView
import com.drabelia.mkbase.view.CommonTitleBar
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.control.LoginMgr
import app.dialog.PurchaseDialog
import app.guard.GuardApiFetch
import com.briteto.parent.screenshot.model.ScreenLimitModel
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.command.model.CommandModel
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remotephoto.ui.Membership
import remotephoto.ui.PageColors
import remotephoto.ui.RemotePhotoItem
import remotephoto.ui.RemotePhotoContent
import remotephoto.ui.RemotePhotoQuota
import remotephoto.ui.RemotePhotoText
import remotephoto.ui.RemotePhotoContent2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Surface
import com.briteto.parent.me.viewmodel.AppSettingMgr
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import remotephoto.ui.delete
import remotephoto.ui.listPhotos
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Remote photo: asks the child's phone to take a photo with its camera and lists the photos it
 * uploaded, by date. Hosts the remotephoto.ui content; holds the page state those classes read.
 */
class RemotePhotoActivity : BaseActivity(R.layout.activity_remote_photo) {

    /** Loading and busy flags of the page. */
    data class UiState(
        val loading: Boolean = false,
        val isBusy: Boolean = false,
        val loadFailed: Boolean = false,
        val photos: List<RemotePhotoItem> = emptyList(),
    )

    /** The date menu and the quota of the page. */
    data class PhotoMenu(
        val dateList: List<String> = emptyList(),
        val selectedDate: String = "",
        val progress: Int = 100,
        val membership: Membership = Membership.NONE,
        val allowed: Boolean = true,
    )

    companion object {
        const val COMMAND_TAKE_PHOTO = "TakeRemotePhoto"

        /** The font of the page texts (the theme's default). */
        @JvmField
        val FONT_FAMILY: FontFamily = FontFamily.Default

        /** Date and time of a photo, e.g. "2026-12-16 09:30". */
        @JvmStatic
        fun formatTime(millis: Long): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

        @JvmStatic
        fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
    }

    private val state = mutableStateOf(UiState())
    private val menu = mutableStateOf(PhotoMenu())
    val previewPhoto = mutableStateOf<RemotePhotoItem?>(null)
    val deleteCandidate = mutableStateOf<RemotePhotoItem?>(null)
    val datePickerVisible = mutableStateOf(false)

    /** Command ids sent and not answered yet. */
    val pendingCommandIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    var hasToken = false
    var alertDialog: Dialog? = null
    var pendingDialog: PurchaseDialog? = null
    var refreshJob: Job? = null

    fun uiState(): UiState = state.value
    fun getCurRemotePhotoMenu(): PhotoMenu = menu.value

    /** Folder of the selected child's photos in the object store. */
    private fun folder(): String = "photo/" + (LoginMgr.instance.selectedBindUser?.deviceId ?: "") + "/"

    /** The child's answer to a pending request, delivered by the hub while the screen is open. */
    private val commandListener = com.briteto.parent.command.mainhub.CommandDispatchJob.Listener { command, _ ->
        if (pendingCommandIds.remove(command.commandId)) runOnUiThread {
            state.value = state.value.copy(isBusy = false)
            menu.value = menu.value.copy(progress = 100)
            refreshPackageInfo()
            loadPhotos()
        }
    }

    override fun initView() {
        findViewById<CommonTitleBar>(R.id.common_title).setOnBackClickListener { finish() }
        findViewById<ComposeView>(R.id.compose_view).setContent { Screen() }
        refreshPackageInfo()
        loadPhotos()
        com.briteto.parent.command.mainhub.CommandDispatchJob.addListener(commandListener)
    }

    override fun onDestroy() {
        com.briteto.parent.command.mainhub.CommandDispatchJob.removeListener(commandListener)
        super.onDestroy()
    }

    fun loadPhotos() {
        state.value = state.value.copy(loading = true, loadFailed = false)
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { listPhotos(folder(), true) } }
            val photos = result.getOrDefault(emptyList())
            val dates = photos.map { formatDate(it.time) }.distinct()
            val selected = menu.value.selectedDate.takeIf { it in dates } ?: dates.firstOrNull().orEmpty()
            menu.value = menu.value.copy(dateList = dates, selectedDate = selected)
            state.value = state.value.copy(loading = false, loadFailed = result.isFailure, photos = photos)
        }
    }

    /** Reads the remote camera quota of today and the membership level. */
    fun refreshPackageInfo() {
        lifecycleScope.launch {
            val limits: ScreenLimitModel? = GuardApiFetch().fetchDailyData().getOrNull()
            val usage = limits?.RemoteCameraRecord?.takeIf { it.isNotBlank() }
                ?.let { JsonUtils.fromJson(RemoteCameraUsage::class.java, it) }
            val used = usage?.Count ?: 0
            val limit = limits?.CameraAudioLimit ?: 0
            val quota = RemotePhotoQuota(limit > 0 && used < limit, used, limit, Membership.current())
            menu.value = menu.value.copy(membership = quota.membership, allowed = quota.allowed)
        }
    }

    fun selectDate(date: String) {
        menu.value = menu.value.copy(selectedDate = date)
        datePickerVisible.value = false
    }

    fun formatDateLabel(date: String): String = date

    /** Asks the child's phone to take a photo; the page reloads once the child answers ([commandListener]). */
    fun takePhoto() {
        if (!menu.value.allowed) {
            // Offers a voucher while the account has one, else the purchase (app.screenshot.log.DispatchingFunction).
            lifecycleScope.launch { app.screenshot.log.DispatchingFunction(11, this@RemotePhotoActivity, null).invoke(GuardApiFetch().fetchVoucherCount()) }
            return
        }
        val command = CommandModel(COMMAND_TAKE_PHOTO, listOf())
        pendingCommandIds.add(command.commandId)
        state.value = state.value.copy(isBusy = true)
        menu.value = menu.value.copy(progress = 0)
        HubCommandSender.sendCommand(LoginMgr.instance.selectedBindUser, command, object : HubListener {
            override fun onResponse2(code: Int, message: String) {
                pendingCommandIds.remove(command.commandId)
                runOnUiThread {
                    state.value = state.value.copy(isBusy = false)
                    menu.value = menu.value.copy(progress = 100)
                    if (code == 0) loadPhotos() else ToastUtils.show(message.ifBlank { getString(R.string.word_failed) })
                }
            }
        })
    }

    fun deletePhoto(photo: RemotePhotoItem) {
        deleteCandidate.value = null
        previewPhoto.value = null
        state.value = state.value.copy(isBusy = true)
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { delete(photo.key, true) } }
            state.value = state.value.copy(isBusy = false)
            if (result.isSuccess) loadPhotos() else ToastUtils.show(R.string.word_failed)
        }
    }

    // ---- content drawn by the remotephoto.ui classes, called with the composer they were given ----

    private fun emit(composer: Any, content: @Composable () -> Unit) = j1.callComposable(composer, content)

    fun renderScreen(changed: Int, composer: Any) = emit(composer) { Screen() }

    fun renderPreview(photo: RemotePhotoItem, composer: Any, changed: Int) = emit(composer) { Preview(photo) }

    fun SetUserPhone(colors: PageColors, composer: Any, changed: Int) = emit(composer) {
        Text(getString(R.string.remote_photo_retention), color = Color(colors.textSecondary.toULong()))
    }

    fun LimitUseRemotePhoto(colors: PageColors, composer: Any, changed: Int) = emit(composer) {
        Text(getString(R.string.remote_photo_purchase_content), color = Color(colors.accent.toULong()))
    }

    /** One photo of the list: the first commit's preview cell (ScreenContentLambda3 kind 6); a tap opens it. */
    fun renderRecordButton(photo: RemotePhotoItem, colors: PageColors, composer: Any, changed: Int) = emit(composer) {
        androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { previewPhoto.value = photo }) {
            app.melnelin.ScreenContentLambda3(colors, photo, this@RemotePhotoActivity, 6)
                .invoke(null, j1.s_2.wrap(androidx.compose.runtime.currentComposer), 0)
        }
    }

    private val pageColors: PageColors by lazy { PageColors.of(AppSettingMgr.getInstance().isNighModel()) }

    /** A block of RemotePhotoContent2 as column content. */
    private fun block(variant: Int): @Composable ColumnScope.() -> Unit =
        j1.DecompiledLambda.scoped(RemotePhotoContent2(this, pageColors, variant))

    @Composable
    private fun Screen() {
        val ui = state.value
        val m = menu.value
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                TextButton(onClick = { datePickerVisible.value = true }) {
                    Text(m.selectedDate.ifEmpty { getString(R.string.remote_photo_choose_date) })
                }
            }
            // The first commit's blocks of the page: 2 the retention and quota hints, 1 the progress of a photo
            // being taken, 3 the load-failed state, 4 (any other) the empty state, 0 the date sheet.
            block(2)()
            if (m.progress < 100) block(1)()
            Button(onClick = { takePhoto() }, enabled = !ui.loading && !ui.isBusy) {
                Text(getString(if (m.progress >= 100) R.string.remote_photo_take else R.string.remote_photo_taking))
            }
            val shown = ui.photos.filter { formatDate(it.time) == m.selectedDate }
            when {
                ui.loadFailed -> block(3)()
                !ui.loading && shown.isEmpty() -> block(4)()
                // Each cell is the first commit's list item (ScreenContentLambda2 kind 2).
                else -> LazyColumn(Modifier.fillMaxWidth()) {
                    val cells = app.melnelin.ScreenContentLambda2(shown, this@RemotePhotoActivity, pageColors, 2)
                    items(shown.size, key = { shown[it].objectKey }) { index ->
                        cells.invoke(this, index, j1.s_2.wrap(androidx.compose.runtime.currentComposer), 0)
                    }
                }
            }
        }
        if (datePickerVisible.value) {
            Dialog(onDismissRequest = { datePickerVisible.value = false }) {
                Surface(Modifier.fillMaxWidth()) { Column { block(0)() } }
            }
        }
        previewPhoto.value?.let { Preview(it) }
        // The delete confirmation's slots are the first commit's content: 1 title, 2 message, 0 the delete button.
        deleteCandidate.value?.let { photo ->
            AlertDialog(
                onDismissRequest = { deleteCandidate.value = null },
                title = j1.DecompiledLambda.content(RemotePhotoText(this, 1, 0)),
                text = j1.DecompiledLambda.content(RemotePhotoText(this, 2, 0)),
                confirmButton = j1.DecompiledLambda.content(RemotePhotoText(this, 0, 0)),
                dismissButton = { TextButton(onClick = { deleteCandidate.value = null }) { Text(getString(R.string.word_cancel)) } },
            )
        }
    }

    /** The photo full screen: the first commit's preview (the picture, its time and the close button). */
    @Composable
    private fun Preview(photo: RemotePhotoItem) {
        Dialog(onDismissRequest = { previewPhoto.value = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            j1.DecompiledLambda.content(RemotePhotoContent(photo, this@RemotePhotoActivity))()
        }
    }
}
