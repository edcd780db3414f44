@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.briteto.parent.remoteaudio

import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.guard.MultiTaskSuspendLambda
import app.remoteaudio.ui.RemoteAudioCardContent
import app.remoteaudio.ui.RemoteAudioErrorListener
import app.remoteaudio.ui.RemoteAudioPreparedListener
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import syvitix.trace.SyviTixTracer
import androidx.activity.compose.setContent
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.control.LoginMgr
import app.dialog.PurchaseDialog
import app.guard.GuardApiFetch
import com.briteto.parent.screenshot.model.ScreenLimitModel
import app.remoteaudio.ui.ChildDeviceHolder
import app.remoteaudio.ui.RemoteAudioItem
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.command.model.CommandModel
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import dialog.PermissionDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remotephoto.ui.Membership
import remotephoto.ui.listPhotos
import com.drabelia.mkbase.oss.OssConfig
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Remote audio: asks the child's phone to record the sound around it and lists, plays and
 * deletes the recordings, by date. Hosts the app.remoteaudio.ui content and the state it reads.
 */
class RemoteAudioActivity : BaseActivity() {

    /** The page state the content classes read. */
    data class UiState(
        val loading: Boolean = false,
        val isBusy: Boolean = false,
        val loadFailed: Boolean = false,
        val recordings: List<RemoteAudioItem> = emptyList(),
        val dates: List<String> = emptyList(),
        val selectedDate: String = "",
        val progress: Int = 100,
        val membership: Membership = Membership.NONE,
        val allowed: Boolean = true,
        val noticeDismissed: Boolean = false,
        val statusMessage: String = "",
    ) {
        /** Buttons are disabled while loading or recording. */
        val disabled: Boolean get() = loading || isBusy
    }

    companion object {
        const val COMMAND_TAKE_AUDIO = "TakeRemoteAudio"

        /** The recording the page plays (its object key and when it was made); the page is then its card. */
        const val EXTRA_PLAY_KEY = "remote_audio_key"
        const val EXTRA_PLAY_TIME = "remote_audio_time"

        @JvmStatic
        fun formatTime(millis: Long): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

        @JvmStatic
        fun formatDay(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

        /** A play position or length in milliseconds as m:ss. */
        @JvmStatic
        fun formatDuration(millis: Int): String {
            val seconds = (millis.coerceAtLeast(0) / 1000)
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }

        @JvmStatic
        fun setFlag(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        /** The child answered [commandId]: the list reloads; an answer with no recording asks the parent for the microphone. */
        @JvmStatic
        fun showPermissionDialog(activity: RemoteAudioActivity, commandId: String, command: CommandModel) {
            activity.uiStateHolder.value = activity.uiState().copy(isBusy = false, progress = 100, statusMessage = "")
            activity.loadRecordings()
            if (activity.isFinishing || activity.isDestroyed || command.parms.isNotEmpty()) return
            val builder = PermissionDialogBuilder(activity)
            builder.show(
                activity.getString(R.string.rtc_audio_permission),
                activity.getString(R.string.remote_audio_permission_missing),
                activity.getString(R.string.word_cancel),
                activity.getString(R.string.apply_for_perm),
            )
        }
    }

    private val uiStateHolder = mutableStateOf(UiState())
    val deleteCandidate = mutableStateOf<RemoteAudioItem?>(null)
    val datePickerVisible = mutableStateOf(false)
    private var player: MediaPlayer? = null

    /** Command ids sent and not answered yet. */
    val pendingCommandIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    var hasToken = false
    var alertDialog: Dialog? = null
    var pendingDialog: PurchaseDialog? = null
    var refreshJob: Job? = null

    val colors: ChildDeviceHolder by lazy { ChildDeviceHolder.of(false) }

    fun uiState(): UiState = uiStateHolder.value
    val state: UiState get() = uiStateHolder.value

    /** Folder of the selected child's recordings in the object store (the child's phone uploads them there). */
    private fun folder(): String = "audio/" + (LoginMgr.instance.selectedBindUser?.deviceId ?: "") + "/"

    /** The child's answers delivered by the hub go to the first commit's handler while the screen is open. */
    private val commandListener = com.briteto.parent.command.mainhub.CommandDispatchJob.Listener { command, _ ->
        app.remoteaudio.ui.RemoteAudioCommandHandler(this).handleCommand(command)
    }

    override fun initView() {
        val playKey = intent.getStringExtra(EXTRA_PLAY_KEY)
        if (playKey != null) {
            val item = RemoteAudioItem(playKey, playKey.substringAfterLast('/'), intent.getLongExtra(EXTRA_PLAY_TIME, 0L))
            setContent { Player(item) }
            return
        }
        setContent { Screen() }
        refreshPackageInfo()
        loadRecordings()
        com.briteto.parent.command.mainhub.CommandDispatchJob.addListener(commandListener)
    }

    override fun onDestroy() {
        com.briteto.parent.command.mainhub.CommandDispatchJob.removeListener(commandListener)
        player?.release()
        player = null
        super.onDestroy()
    }

    fun loadRecordings() {
        uiStateHolder.value = uiState().copy(loading = true, loadFailed = false)
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { listPhotos(folder(), true).map { RemoteAudioItem(it.key, it.key.substringAfterLast('/'), it.lastModified) } }
            }
            val items = result.getOrDefault(emptyList())
            val dates = items.map { formatDay(it.lastModifiedMillis) }.distinct()
            val selected = uiState().selectedDate.takeIf { it in dates } ?: dates.firstOrNull().orEmpty()
            uiStateHolder.value = uiState().copy(
                loading = false, loadFailed = result.isFailure, recordings = items, dates = dates, selectedDate = selected,
            )
        }
    }

    /** Reads today's remote audio quota and the membership level. */
    fun refreshPackageInfo() {
        lifecycleScope.launch {
            val limits: ScreenLimitModel? = GuardApiFetch().fetchDailyData().getOrNull()
            val usage = limits?.RemoteAudioRecord?.takeIf { it.isNotBlank() }
                ?.let { JsonUtils.fromJson(RemoteAudioUsage::class.java, it) }
            val used = usage?.Count ?: 0
            val limit = limits?.CameraAudioLimit ?: 0
            uiStateHolder.value = uiState().copy(membership = Membership.current(), allowed = limit > 0 && used < limit)
        }
    }

    fun formatDate(date: String): String = date

    fun selectDate(date: String) {
        uiStateHolder.value = uiState().copy(selectedDate = date)
        datePickerVisible.value = false
    }

    fun dismissNotice() {
        uiStateHolder.value = uiState().copy(noticeDismissed = true)
    }

    /** Asks the child's phone to record; the request waits for the child's answer (RemoteAudioCommandHandler). */
    fun startRecording() {
        if (!uiState().allowed) {
            // Offers a voucher while the account has one, else the purchase (app.screenshot.log.DispatchingFunction).
            lifecycleScope.launch { app.screenshot.log.DispatchingFunction(10, this@RemoteAudioActivity, null).invoke(GuardApiFetch().fetchVoucherCount()) }
            return
        }
        val command = CommandModel(COMMAND_TAKE_AUDIO, listOf())
        pendingCommandIds.add(command.commandId)
        uiStateHolder.value = uiState().copy(isBusy = true, progress = 0, statusMessage = getString(R.string.remote_audio_recording))
        HubCommandSender.sendCommand(LoginMgr.instance.selectedBindUser, command, object : HubListener {
            override fun onResponse2(code: Int, message: String) {
                pendingCommandIds.remove(command.commandId)
                runOnUiThread {
                    uiStateHolder.value = uiState().copy(isBusy = false, progress = 100, statusMessage = if (code == 0) "" else message)
                    if (code == 0) loadRecordings()
                }
            }
        })
    }

    /** Opens the recording's card (the first commit's RemoteAudioCardContent), whose close finishes it. */
    fun play(item: RemoteAudioItem) {
        startActivity(Intent(this, RemoteAudioActivity::class.java)
            .putExtra(EXTRA_PLAY_KEY, item.key).putExtra(EXTRA_PLAY_TIME, item.lastModifiedMillis))
    }

    /**
     * The card of one recording: the player prepared from the object store with the first commit's listeners,
     * and its position polled every 250 ms while it plays (MultiTaskSuspendLambda 1).
     */
    @Composable
    private fun Player(item: RemoteAudioItem) {
        val prepared = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf(false) }
        val playing = remember { mutableStateOf(false) }
        val position = remember { mutableStateOf(0) }
        val duration = remember { mutableStateOf(0) }
        val seek = remember { mutableStateOf(0) }
        val mediaPlayer = remember { MediaPlayer() }
        DisposableEffect(mediaPlayer) {
            val url = OssConfig.objectUrl(item.key)
            val trace = SyviTixTracer.beginTrace("RemoteAudio", "PLAY", "GET", url)
            mediaPlayer.setOnPreparedListener(RemoteAudioPreparedListener(Ref.BooleanRef(), trace, this, duration, prepared, playing, error))
            mediaPlayer.setOnErrorListener(RemoteAudioErrorListener(Ref.BooleanRef(), trace, error, playing))
            mediaPlayer.setOnCompletionListener { setFlag(playing, false) }
            runCatching { mediaPlayer.setDataSource(url); mediaPlayer.prepareAsync() }.onFailure { error.value = true }
            player = mediaPlayer
            onDispose {
                mediaPlayer.release()
                player = null
            }
        }
        LaunchedEffect(playing.value) {
            @Suppress("UNCHECKED_CAST")
            (MultiTaskSuspendLambda(playing, prepared, error, mediaPlayer, position, null, 1) as suspend CoroutineScope.() -> Any?)(this)
        }
        Column(Modifier.fillMaxSize()) {
            RemoteAudioCardContent(colors, this@RemoteAudioActivity, item, prepared, error, mediaPlayer, playing, position,
                duration, seek, SliderDefaults.colors(thumbColor = colors.buttonColor, activeTrackColor = colors.buttonColor))(this)
        }
    }

    fun delete(item: RemoteAudioItem) {
        deleteCandidate.value = null
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { remotephoto.ui.delete(item.key, true) } }
            if (result.isSuccess) loadRecordings() else ToastUtils.show(R.string.word_failed)
        }
    }

    // ---- content drawn by the app.remoteaudio.ui classes, called with the composer they were given ----

    private fun emit(composer: Any, content: @Composable () -> Unit) = j1.callComposable(composer, content)

    fun RemoteAudioAdaptiveContent(changed: Int, composer: Any) = emit(composer) { Screen() }

    fun MembershipSection(colors: ChildDeviceHolder, composer: Any, changed: Int) = emit(composer) {
        Text(getString(R.string.remote_audio_retention), color = colors.timeColor)
    }

    fun NoticeSection(colors: ChildDeviceHolder, composer: Any, changed: Int) = emit(composer) {
        if (!uiState().allowed) Text(getString(R.string.remote_audio_purchase_content), color = colors.errorColor)
    }

    /** One recording of the list: the first commit's record card (ScreenContentLambda3 kind 5); a tap plays it. */
    fun renderRecordRow(item: RemoteAudioItem, colors: ChildDeviceHolder, composer: Any, changed: Int) = emit(composer) {
        androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth().clickable { play(item) }) {
            app.melnelin.ScreenContentLambda3(app.melnelin.RemoteAudioColors(colors), this@RemoteAudioActivity, item, 5)
                .invoke(null, j1.s_2.wrap(androidx.compose.runtime.currentComposer), 0)
        }
    }

    /** A block of RemoteAudioContent2 (the first commit's page content) for a scope of type [S]. */
    private fun <S> block(slot: Int): @Composable S.() -> Unit = j1.DecompiledLambda.scoped(app.remoteaudio.ui.RemoteAudioContent2(this, colors, slot))

    @Composable
    private fun Screen() {
        val ui = uiState()
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The close label is the first commit's (RemoteAudioContent2, any slot past 4).
                TextButton(onClick = { finish() }, content = block(5))
                TextButton(onClick = { datePickerVisible.value = true }) {
                    Text(ui.selectedDate.ifEmpty { getString(R.string.remote_audio_choose_date) })
                }
            }
            Button(onClick = { startRecording() }, enabled = !ui.disabled) {
                Text(getString(if (ui.progress >= 100) R.string.remote_audio_record else R.string.remote_audio_recording))
            }
            // The first commit's blocks of the page: 4 the recording card, 1 the retention and quota hints,
            // 2 the load-failed state, 3 the empty state, 0 the date sheet.
            if (ui.progress < 100) Column(content = block(4))
            if (ui.statusMessage.isNotEmpty()) Text(ui.statusMessage)
            val shown = ui.recordings.filter { formatDay(it.lastModifiedMillis) == ui.selectedDate }
            // Each row is the first commit's list item (ScreenContentLambda2 kind 1).
            LazyColumn(Modifier.fillMaxWidth()) {
                item(content = block(1))
                when {
                    ui.loadFailed -> item(content = block(2))
                    !ui.loading && shown.isEmpty() -> item(content = block(3))
                    else -> {
                        val rows = app.melnelin.ScreenContentLambda2(shown, this@RemoteAudioActivity, colors, 1)
                        items(shown.size, key = { shown[it].key }) { index ->
                            rows.invoke(this, index, j1.s_2.wrap(androidx.compose.runtime.currentComposer), 0)
                        }
                    }
                }
            }
        }
        if (datePickerVisible.value) {
            androidx.compose.ui.window.Dialog(onDismissRequest = { datePickerVisible.value = false }) {
                androidx.compose.material3.Surface(Modifier.fillMaxWidth()) { Column(content = block(0)) }
            }
        }
        // The delete confirmation's slots are the first commit's content: 1 title, 2 message, 0 the delete button.
        deleteCandidate.value?.let {
            AlertDialog(
                onDismissRequest = { deleteCandidate.value = null },
                title = j1.DecompiledLambda.content(app.remoteaudio.ui.RemoteAudioContent(this, 1, 0)),
                text = j1.DecompiledLambda.content(app.remoteaudio.ui.RemoteAudioContent(this, 2, 0)),
                confirmButton = j1.DecompiledLambda.content(app.remoteaudio.ui.RemoteAudioContent(this, 0, 0)),
                dismissButton = { TextButton(onClick = { deleteCandidate.value = null }) { Text(getString(R.string.word_cancel)) } },
            )
        }
    }

}
