@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "FunctionName")

package com.briteto.parent.replay

import androidx.compose.ui.platform.ComposeView
import com.drabelia.mkbase.view.CommonTitleBar
import androidx.compose.foundation.background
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
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.replay.ReplayAction
import app.replay.ReplayLambda
import app.replay.ReplayWeightLambda
import app.replay.ReplayPageLambda
import app.replay.ReplaySheetLambda
import androidx.lifecycle.lifecycleScope
import app.control.LoginMgr
import app.replay.PageColors
import app.replay.ReplayDates
import app.replay.ReplayFrame
import app.replay.ReplayResult
import app.replay.ReplaySaveAction
import app.control.AppDbProvider
import app.control.ResultCallback
import com.briteto.parent.login.model.strategy.SettingItem
import manager.StrategySender
import app.replay.ReplaySettings
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.command.model.CommandModel
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remotephoto.ui.Membership
import remotephoto.ui.listPhotos
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Study replay: the child's periodic screenshots of one day, the screenshot interval and the
 * one-click screenshot. Hosts the app.replay content and holds the page state its actions change.
 * The "frame_type" extra names the kind of frames to show (empty for all).
 */
class ReplayActivity : BaseActivity(R.layout.activity_replay) {

    companion object : app.screenshot.log.ActivityCompanion() {
        /** The companion, under the name the action classes read it by. */
        @JvmField val companion: app.screenshot.log.ActivityCompanion = this

        const val EXTRA_FRAME_TYPE = "frame_type"
        const val COMMAND_SCREENSHOT = "TakeScreenshot"

        @JvmStatic
        fun formatTime(millis: Long): String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(millis))

        @JvmStatic
        fun formatDay(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
    }

    private val state = mutableStateOf(ReplaySettings())

    /** The kind of frames shown ("PayInfo": the screenshots taken at a payment); empty for all. */
    var frameType: String = ""

    @JvmField val noticeVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val confirmVisible: MutableState<Boolean> = mutableStateOf(false)
    /** The record-date sheet (the title bar's right text opens it, its cancel closes it). */
    @JvmField val settingsVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val intervalVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val pendingFrame: MutableState<ReplayFrame?> = mutableStateOf(null)
    /** The on / off, auto-open and interval settings. */
    private val settingsPanelVisible: MutableState<Boolean> = mutableStateOf(false)

    /** The flags the page (ReplayWeightLambda 5) shows its parts by: the same states as the ones its actions clear. */
    @JvmField val refreshFlag: MutableState<Boolean> = settingsVisible
    @JvmField val manualConfirmFlag: MutableState<Boolean> = confirmVisible
    @JvmField val loadingFlag: MutableState<Boolean> = intervalVisible
    @JvmField val harmonyHintFlag: MutableState<Boolean> = noticeVisible
    @JvmField val pendingResult: MutableState<ReplayResult?> = mutableStateOf(null)

    private val colors: PageColors by lazy {
        fun c(v: Long) = Color(v).value.toLong()
        PageColors(
            c(0xFFF5F5F5), c(0xFFFFFFFF), c(0xFF222222), c(0xFF888888), c(0xFFDDDDDD), c(0xFF2F6BFF),
            c(0xFF2F6BFF), c(0xFFFFFFFF), c(0xFFE8F0FF), c(0xFF2F6BFF), c(0xFFFFF4E5), c(0xFFB26A00),
            c(0xFFE53935), c(0xFFE5E5E5), c(0xFF000000),
        )
    }

    // ---- the state, under the names the content and action classes read it by ----

    @get:JvmName("pageStateValue")
    val pageState: ReplaySettings get() = state.value
    fun getPageState(): ReplaySettings = state.value
    fun getSettings(): ReplaySettings = state.value
    fun currentState(): ReplaySettings = state.value
    fun uiState(): ReplaySettings = state.value
    fun replayViewModel(): ReplaySettings = state.value

    fun updateSettings(settings: ReplaySettings) {
        state.value = settings
    }

    fun setState(settings: ReplaySettings) = updateSettings(settings)
    fun updateState(settings: ReplaySettings) = updateSettings(settings)

    /** Reloads the settings and the frames of the shown day. */
    fun updateSettings() = loadData(state.value.source)

    override fun initView() {
        // The selected child's settings of its control mode, read as PayRecordFragment reads them; the interval is
        // in seconds, and screenshots are taken while it is in force.
        val config = AppDbProvider.getCacheDao().getUserConfig(LoginMgr.instance.selectBindUserId2)
        val setting = config?.settings?.firstOrNull { mode -> config.controlModel == mode.mode }?.setting
        val interval = setting?.find { item -> item.code == "KeyframeInterval" }
        state.value = ReplaySettings(
            replayEnabled = interval?.isEnabled ?: true,
            interval = interval?.value?.toIntOrNull()?.div(60) ?: 20,
            autoOpenMediaService = setting?.find { item -> item.code == "KeyframeAutoOpenMediaService" && item.isEnabled }?.value == "true",
            vip = Membership.current() != Membership.NONE,
        )
        frameType = intent.getStringExtra(EXTRA_FRAME_TYPE).orEmpty()
        val title = findViewById<CommonTitleBar>(R.id.common_title)
        // The first commit's title-bar clicks: 0 closes the page, any other shows the settings.
        title.setOnBackClickListener(app.replay.ReplayClickListener(this, 0))
        title.setOnRightTextClickListener(app.replay.ReplayClickListener(this, 1))
        findViewById<ComposeView>(R.id.compose_view).setContent { ReplayScreen() }
        loadData("")
    }

    /** Folder of the selected child's screenshots in the object store. */
    private fun folder(): String = "screenshot/" + (LoginMgr.instance.selectedBindUser?.deviceId ?: "") + "/"

    /** Loads the frames of day [source] (yyyy-MM-dd; empty for the newest day). */
    fun loadData(source: String) {
        state.value = state.value.copy(isLoading = true, loadFailed = false, source = source)
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { listPhotos(folder(), true) } }
            val all = result.getOrDefault(emptyList()).map { ReplayFrame(it.key, it.key, it.time) }
                .filter { frameType.isEmpty() || it.objectKey.substringAfterLast('/').contains(frameType) }
            val dates = all.map { formatDay(it.time) }.distinct()
            val day = source.takeIf { it in dates } ?: dates.firstOrNull().orEmpty()
            state.value = state.value.copy(
                isLoading = false, loadFailed = result.isFailure, source = day, dates = dates,
                frames = all.filter { formatDay(it.time) == day },
            )
        }
    }

    fun dateState(): ReplayDates = ReplayDates(state.value.dates, state.value.source)
    fun dateLabel(dateKey: String): String = dateKey

    fun selectDate(dateKey: String) {
        settingsVisible.value = false
        loadData(dateKey)
    }

    /** Puts the child's screenshot interval in force ([enabled]) or out of it; ReplayAction 16 shows the success. */
    fun setReplayEnabled(enabled: Boolean) {
        confirmVisible.value = false
        val previous = state.value.replayEnabled
        updateSettings(state.value.copy(replayEnabled = enabled, saving = true))
        submitSetting(intervalItem(state.value.interval), ReplayAction(this, 16)) {
            updateSettings(state.value.copy(replayEnabled = previous, saving = false))
            ToastUtils.show(getString(R.string.replay_setting_failed))
        }
    }

    /** The child's KeyframeInterval setting: [minutes] in seconds, in force while screenshots are on. */
    private fun intervalItem(minutes: Int) = SettingItem().also { item ->
        item.name = getString(R.string.replay_interval_title)
        item.code = "KeyframeInterval"
        item.isEnabled = state.value.replayEnabled
        item.value = (minutes * 60).toString()
    }

    /** Saves the screenshot interval ([minutes]) to the child's settings; only members may change it. */
    fun saveInterval(minutes: Int) {
        if (!state.value.vip) {
            ToastUtils.show(getString(R.string.replay_vip_only_modify))
            return
        }
        val previous = state.value.interval
        updateSettings(state.value.copy(saving = true, interval = minutes, message = null))
        submitSetting(intervalItem(minutes), ReplaySaveAction(this, false, minutes, 0), ReplaySaveAction(this, false, previous, 1))
    }

    /** Sends [item] to the selected child's settings of its current control mode; [done] or [failed] runs on the answer. */
    fun submitSetting(item: SettingItem, done: Function0<*>, failed: Function0<*>) {
        val device = LoginMgr.instance.selectedBindUser ?: return run { failed.invoke() }
        val mode = AppDbProvider.getCacheDao().getUserConfig(device.deviceUserId)?.controlModel.orEmpty()
        StrategySender.send(device, mode, listOf(item), object : ResultCallback {
            override fun success() {
                updateSettings(state.value.copy(saving = false))
                done.invoke()
            }

            override fun fail(code: Int, message: String) {
                failed.invoke()
            }
        })
    }

    /** The restart's confirm dialog: [confirmed] starts taking screenshots again. */
    fun onConfirm(confirmed: Boolean) {
        if (confirmed) setReplayEnabled(true)
    }

    /** Asks the child's phone for a screenshot now. */
    fun takeScreenshot() {
        val command = CommandModel(COMMAND_SCREENSHOT, listOf())
        updateSettings(state.value.copy(saving = true))
        HubCommandSender.sendCommand(LoginMgr.instance.selectedBindUser, command, object : HubListener {
            override fun onResponse2(code: Int, message: String) = done(code == 0, message)
            override fun onError(data: String) = done(true, data) // the hub's delivered path (HubListener)

            private fun done(ok: Boolean, message: String) = runOnUiThread {
                updateSettings(state.value.copy(saving = false))
                pendingResult.value = ReplayResult(
                    ok, if (ok) getString(R.string.replay_setting_success) else message.ifBlank { getString(R.string.replay_setting_failed) },
                )
                if (ok) loadData(state.value.source)
            }
        })
    }

    // ---- content drawn by the app.replay classes, called with the composer they were given ----

    private fun emit(composer: Any, content: @Composable () -> Unit) = j1.callComposable(composer, content)

    fun ReplayTheme(changed: Int, composer: Any) = emit(composer) { ReplayScreen() }
    /** The restart confirmation (shown by [manualConfirmFlag]). */
    fun IconButton(colors: PageColors, composer: Any, changed: Int) = emit(composer) { ConfirmDialog() }
    /** The page's bottom bar. */
    fun ModeTabs(colors: PageColors, composer: Any, changed: Int) = emit(composer) { Actions() }
    /** The record-date sheet (shown by [refreshFlag]). */
    fun AutoOpenSettings(colors: PageColors, composer: Any, changed: Int) = emit(composer) { DateSheet() }
    /** The interval dialog (shown by [loadingFlag]). */
    fun TabRow(colors: PageColors, composer: Any, changed: Int) = emit(composer) { IntervalDialog() }
    /** A frame of the day's list: its card (a tap opens the screenshot). */
    fun TabRow(frame: ReplayFrame, colors: PageColors, composer: Any, changed: Int) = ItemCard(frame, null, false, composer, changed, 0)
    /** The page's head: the day chosen. */
    fun ReplayHeader(colors: PageColors, composer: Any, changed: Int) = emit(composer) { DateRow() }
    /** Steps the player to the frame before / after, with the shown frame's time between. */
    fun ReplayControls(player: app.melnelin.ReplayPlayer, modifier: Any?, flag: Boolean, composer: Any, changed: Int, default: Int) =
        emit(composer) {
            Row((modifier as? Modifier) ?: Modifier, verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                TextButton(onClick = { if (player.index.intValue > 0) player.index.intValue-- }) { Text("‹") }
                Text(player.current()?.let { formatTime(it.time) }.orEmpty())
                TextButton(onClick = { if (player.index.intValue < player.frames.size - 1) player.index.intValue++ }) { Text("›") }
            }
        }
    fun ActionButtons(colors: PageColors, composer: Any, changed: Int) = emit(composer) { Actions() }
    fun ItemList(colors: PageColors, modifier: Any?, composer: Any, changed: Int) = emit(composer) {
        Page((modifier as? Modifier) ?: Modifier)
    }
    fun ResultSheet(result: ReplayResult?, composer: Any, changed: Int) = emit(composer) { result?.let { Result(it) } }
    fun FrameInfo(frame: ReplayFrame, modifier: Any?, showTime: Boolean, composer: Any, changed: Int, default: Int) =
        emit(composer) { Text(if (showTime) formatTime(frame.time) else "", (modifier as? Modifier) ?: Modifier) }
    fun ImagePreview(frame: ReplayFrame, composer: Any, changed: Int) = emit(composer) { Preview(frame) }
    fun ItemCard(frame: ReplayFrame, modifier: Any?, selected: Boolean, composer: Any, changed: Int, default: Int) =
        emit(composer) { Card(frame, (modifier as? Modifier) ?: Modifier) }
    fun TextButton(text: String, onClick: () -> Unit, colors: PageColors, composer: Any, changed: Int) = emit(composer) {
        androidx.compose.material3.TextButton(onClick = onClick) { Text(text, color = Color(colors.action.toULong())) }
    }

    /** The first commit's page (ReplayWeightLambda 5): the list, the bottom bar and the parts its flags show. */
    @Composable
    private fun ReplayScreen() {
        j1.DecompiledLambda.content(ReplayWeightLambda(colors, this))()
        if (settingsPanelVisible.value) {
            AlertDialog(
                onDismissRequest = { settingsPanelVisible.value = false },
                title = { Text(getString(R.string.word_setting)) },
                text = { Settings() },
                confirmButton = { TextButton(onClick = { settingsPanelVisible.value = false }) { Text(getString(R.string.word_close)) } },
            )
        }
        pendingFrame.value?.let { Preview(it) }
    }

    @Composable
    private fun Page(modifier: Modifier) {
        val s = state.value
        Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = { settingsPanelVisible.value = true }) { Text(getString(R.string.word_setting)) }
            // The first commit's header: the day chosen and the page's status line.
            val headerHeight = androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(0) }
            app.melnelin.ScreenContentLambda3(headerHeight, this@ReplayActivity, colors, 7).invoke(null, j1.s_2.wrap(androidx.compose.runtime.currentComposer), 0)
            // The first commit's rows: ReplaySheetLambda 1 the load failure with its retry, 2 the empty list.
            when {
                s.loadFailed -> Column(content = j1.DecompiledLambda.scoped(ReplaySheetLambda(this@ReplayActivity, colors, 1)))
                !s.isLoading && s.frames.isEmpty() -> Column(content = j1.DecompiledLambda.scoped(ReplaySheetLambda(this@ReplayActivity, colors, 2)))
                s.isLoading -> Text(getString(R.string.word_loading))
                else -> Frames(Modifier.fillMaxWidth())
            }
        }
    }

    @Composable
    private fun IntervalDialog() {
        AlertDialog(
            onDismissRequest = ReplayAction(this, 4)::invoke,
            // Title and cancel are the first commit's (ReplayLambda 5 and 4).
            title = j1.DecompiledLambda.content(ReplayLambda(this, 5, 0.toByte())),
            // The intervals offered are the first commit's menu items (ScreenContentLambda3 kind 8).
            text = { Column(content = j1.DecompiledLambda.scoped(app.melnelin.ScreenContentLambda3(this@ReplayActivity, colors, intervalVisible, 8))) },
            confirmButton = j1.DecompiledLambda.content(ReplayLambda(this, 4, 0.toByte())),
        )
    }

    /** The first commit's confirmation: ReplayLambda 2 title, 3 message, 0 confirm (asks for a screenshot), 1 cancel. */
    @Composable
    private fun ConfirmDialog() {
        AlertDialog(
            onDismissRequest = ReplayAction(this, 1)::invoke,
            title = j1.DecompiledLambda.content(ReplayLambda(this, 2, 0.toByte())),
            text = j1.DecompiledLambda.content(ReplayLambda(this, 3, 0.toByte())),
            confirmButton = j1.DecompiledLambda.content(ReplayLambda(this, 0, 0.toByte())),
            dismissButton = j1.DecompiledLambda.content(ReplayLambda(this, 1, 0.toByte())),
        )
    }

    /** The first commit's record-date sheet (ReplaySheetLambda 0: the days, a tap picks one; cancel closes it). */
    @Composable
    private fun DateSheet() {
        androidx.compose.ui.window.Dialog(onDismissRequest = ReplayAction(this, 5)::invoke) {
            Column(Modifier.fillMaxWidth().background(Color(colors.card.toULong())),
                content = j1.DecompiledLambda.scoped(ReplaySheetLambda(colors, this@ReplayActivity)))
        }
    }

    @Composable
    private fun DateRow() {
        TextButton(onClick = { settingsVisible.value = true }) {
            Text(state.value.source.ifEmpty { getString(R.string.replay_choose_record_date) })
        }
    }

    @Composable
    private fun Actions() {
        val busy = state.value.saving
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = { confirmVisible.value = true }, enabled = !busy) { Text(getString(R.string.replay_restart_screenshot)) }
            TextButton(onClick = { takeScreenshot() }, enabled = !busy) { Text(getString(R.string.replay_one_click_screenshot)) }
        }
    }

    @Composable
    private fun Settings() {
        val s = state.value
        Column {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(getString(R.string.replay_restart_screenshot))
                // The first commit's on / off actions (ReplayAction 2 and 3).
                Switch(checked = s.replayEnabled, onCheckedChange = { ReplayAction(this@ReplayActivity, if (it) 2 else 3).invoke() })
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(getString(R.string.replay_auto_open), Modifier.weight(1f))
                Switch(checked = s.autoOpenMediaService, onCheckedChange = app.callback.MultiFunctionReference(this@ReplayActivity, 3)::invoke, enabled = !s.saving)
            }
            Text(getString(R.string.replay_interval_title) + ": " + s.interval,
                // The first commit's opening of the interval choice, for members only (ReplayAction 15).
                Modifier.fillMaxWidth().clickable(onClick = ReplayAction(this@ReplayActivity, 15)::invoke).padding(vertical = 8.dp))
        }
    }

    @Composable
    private fun Frames(modifier: Modifier) {
        // Each frame is the first commit's list item (ScreenContentLambda2 kind 3).
        val frames = state.value.frames
        LazyColumn(modifier) {
            val rows = app.melnelin.ScreenContentLambda2(frames, this@ReplayActivity, colors, 3)
            items(frames.size, key = { frames[it].objectKey }) { index ->
                rows.invoke(this, index, j1.s_2.wrap(androidx.compose.runtime.currentComposer), 0)
            }
        }
    }

    @Composable
    private fun Card(frame: ReplayFrame, modifier: Modifier) {
        Text(formatTime(frame.time), modifier.fillMaxWidth().clickable { pendingFrame.value = frame }.padding(12.dp))
    }

    /** The frame full screen: the first commit's preview (ReplayPageLambda: the picture, its time, the close button). */
    @Composable
    private fun Preview(frame: ReplayFrame) {
        androidx.compose.ui.window.Dialog(onDismissRequest = { pendingFrame.value = null },
            properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
            j1.DecompiledLambda.content(ReplayPageLambda(frame, this@ReplayActivity))()
        }
    }

    @Composable
    private fun Result(result: ReplayResult) {
        AlertDialog(
            onDismissRequest = { pendingResult.value = null },
            text = { Text(result.message) },
            confirmButton = { TextButton(onClick = { pendingResult.value = null }) { Text(getString(R.string.word_confirm)) } },
        )
    }
}
