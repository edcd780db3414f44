@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.briteto.parent.screenshot

import androidx.compose.ui.platform.ComposeView
import com.drabelia.mkbase.view.CommonTitleBar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.ActivityMethodReference
import app.control.LoginMgr
import app.login.ObserverAdapter
import app.screenshot.DeviceStateObserver
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.graphics.vector.ImageVector
import manager.HomeStateManager
import app.screenshot.CommandDispatcher
import app.screenshot.ScreenMonitorAction
import app.screenshot.ScreenMonitorContent
import app.screenshot.AssistGestureFeedback
import app.screenshot.GestureFeedbackDrawer
import app.replay.ImageBindLambda
import app.replay.ReplayFrame
import android.widget.ImageView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.viewinterop.AndroidView
import com.briteto.parent.command.mainhub.CommandDispatchJob
import resources.ResourceUtils
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import kotlinx.coroutines.CompletableDeferred
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Watches the selected child's screen: asks the child for a screenshot over the command channel and
 * shows the latest one; in "assist" mode ([EXTRA_MODE]) the screen is the remote-assist view.
 * Hosts the app.screenshot content (ScreenMonitorContent, DialogButtonContent) and the state those
 * classes and the command callbacks change.
 */
class ScreenMonitorActivity : BaseActivity(R.layout.activity_screen_monitor) {

    companion object : app.screenshot.log.ActivityCompanion() {
        /** The companion, under the name the compose lambdas read it by. */
        @JvmField val retryPolicy: app.screenshot.log.ActivityCompanion = this

        const val EXTRA_MODE = "screen_monitor_mode"
        const val COMMAND_SCREENSHOT = "TakeScreenshot"

        /**
         * The command was delivered ([sent]) or failed with [message]; [mask] bit 4 leaves the
         * message unset (defaults).
         */
        @JvmStatic
        fun updateState(activity: ScreenMonitorActivity, sent: Boolean, message: String?, mask: Int) {
            activity.updateState(sent, if (mask and 4 != 0) null else message)
        }
    }

    /** "assist" or "screen". */
    var mode: String = "screen"
    lateinit var targetUser: BindUserModel
    val deviceState: MutableState<DeviceStateModel?> = mutableStateOf(null)
    val networkAvailable: MutableState<Boolean?> = mutableStateOf(null)
    val screenshotPath: MutableState<String> = mutableStateOf("")
    val statusText: MutableState<String> = mutableStateOf("")
    val refreshDialogVisible: MutableState<Boolean> = mutableStateOf(false)
    var isRefreshing = false

    /** Command ids sent and not yet answered by the hub. */
    val pendingCommandIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** Requests waiting for the child's answer, by command id. */
    val activeRequests: ConcurrentHashMap<String, CompletableDeferred<CommandModel>> = ConcurrentHashMap()

    private val commandDispatcher by lazy { CommandDispatcher(this) }

    /** The child's answers delivered by the hub reach [onCommand] while the screen is open. */
    private val commandListener = CommandDispatchJob.Listener { command, _ -> onCommand(command) }

    /** The last tap or swipe drawn over the screenshot in assist mode. */
    val gestureFeedback: MutableState<AssistGestureFeedback?> = mutableStateOf(null)

    override fun initView() {
        mode = intent.getStringExtra(EXTRA_MODE) ?: "screen"
        targetUser = LoginMgr.instance.selectedBindUser ?: BindUserModel()
        screenshotPath.value = targetUser.pathScreenshot
        findViewById<CommonTitleBar>(R.id.common_title).setOnBackClickListener { finish() }
        // The page is the first commit's content (ScreenMonitorContent 6: the screen, 5 the time info, 4 the bottom bar).
        findViewById<ComposeView>(R.id.compose_view).setContent { ScreenMonitorContent(this, 6).invoke(currentComposer, 0) }
        CommandDispatchJob.addListener(commandListener)
        // The selected child's device state and whether its hub is online, while the page is open.
        HomeStateManager.instance.deviceStateLiveData.observe(this, ObserverAdapter(DeviceStateObserver(this, 0)))
        HomeStateManager.instance.requestLiveData.observe(this, ObserverAdapter(DeviceStateObserver(this, 1)))
    }

    override fun onDestroy() {
        CommandDispatchJob.removeListener(commandListener)
        super.onDestroy()
    }

    /** A command answer from the child; handed on by the command callbacks. */
    fun onCommand(command: CommandModel) = commandDispatcher.handleCommand(command)

    /** Asks the child for a fresh screenshot. */
    fun requestScreenshot() {
        if (isRefreshing) return
        isRefreshing = true
        statusText.value = getString(R.string.screen_monitor_refresh_message)
        val command = CommandModel(COMMAND_SCREENSHOT, listOf())
        pendingCommandIds.add(command.commandId)
        activeRequests[command.commandId] = CompletableDeferred()
        HubCommandSender.sendCommand(targetUser, command, object : HubListener {
            override fun onResponse2(code: Int, message: String) {
                pendingCommandIds.remove(command.commandId)
                runOnUiThread { updateState(code == 0, if (code == 0) null else message) }
            }

            override fun onError(data: String) {
                pendingCommandIds.remove(command.commandId)
                runOnUiThread { updateState(true, null) } // the hub's delivered path (HubListener)
            }
        })
    }

    fun updateState(sent: Boolean, message: String?) {
        if (!sent) isRefreshing = false
        statusText.value = message ?: ""
    }

    /** Shows the path of the latest screenshot the child uploaded. */
    fun refreshScreenDuration() {
        val user = LoginMgr.instance.selectedBindUser ?: return
        if (user.deviceUserId == targetUser.deviceUserId && user.pathScreenshot.isNotBlank()) {
            screenshotPath.value = user.pathScreenshot
        }
    }

    fun restartScreenTimer() {
        statusText.value = ""
    }

    fun showRefreshDialog() {
        refreshDialogVisible.value = true
    }

    // ---- content drawn by the app.screenshot classes, called with the composer they were given ----

    @Suppress("UNCHECKED_CAST")
    private fun emit(composer: Any, content: @Composable () -> Unit) = j1.callComposable(composer, content)

    fun ScreenMonitorScreen(changed: Int, composer: Any) = emit(composer) { Screen() }

    fun ScreenTimeInfo(changed: Int, composer: Any) = emit(composer) { TimeInfo() }

    fun BottomNavigation(changed: Int, composer: Any) = emit(composer) { Bottom() }

    fun ActionButton(label: String, onClick: Function0<*>, composer: Any, changed: Int) =
        emit(composer) { TextButton(onClick = { onClick.invoke() }) { Text(label) } }

    fun NavIconButton(icon: ImageVector, description: String, modifier: Modifier, onClick: Function0<*>, composer: Any, changed: Int) =
        emit(composer) { IconButton(onClick = { onClick.invoke() }, modifier = modifier) { Icon(icon, description) } }

    @Composable
    private fun Screen() {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(targetUser.name)
            slot(ScreenMonitorContent(this@ScreenMonitorActivity, 5))()
            Screenshot(Modifier.fillMaxWidth().weight(1f))
            if (statusText.value.isNotEmpty()) Text(statusText.value)
            slot(ScreenMonitorContent(this@ScreenMonitorActivity, 4))()
        }
        if (refreshDialogVisible.value) {
            // The refresh dialog's slots are the first commit's content: 0 confirm, 1 cancel, 2 title, 3 message.
            AlertDialog(
                onDismissRequest = { ScreenMonitorAction(this, 6).invoke() },
                title = slot(ScreenMonitorContent(this, 2)),
                text = slot(ScreenMonitorContent(this, 3)),
                confirmButton = slot(ScreenMonitorContent(this, 0)),
                dismissButton = slot(ScreenMonitorContent(this, 1)),
            )
        }
    }

    /** The child's latest screenshot; in assist mode a tap or swipe on it is drawn where it was made. */
    @Composable
    private fun Screenshot(modifier: Modifier) {
        val key = screenshotPath.value
        Box(modifier) {
            if (key.isNotBlank()) {
                AndroidView({ ImageView(it).apply { scaleType = ImageView.ScaleType.FIT_CENTER } }, Modifier.fillMaxSize(),
                    update = { ImageBindLambda(ReplayFrame(key, key, 0L), 0).invoke(it) })
            }
            if (mode == "assist") {
                val accent = Color(ResourceUtils.getAttrColor(this@ScreenMonitorActivity, R.attr.viewTextAccentColor))
                Canvas(Modifier.fillMaxSize().pointerInput(Unit) {
                    detectTapGestures { gestureFeedback.value = AssistGestureFeedback(it, null) }
                }.pointerInput(Unit) {
                    var start = Offset.Zero
                    detectDragGestures(onDragStart = { start = it }) { change, _ ->
                        gestureFeedback.value = AssistGestureFeedback(start, change.position)
                    }
                }, onDraw = GestureFeedbackDrawer(gestureFeedback.value, accent, 18.dp, 2.dp, 4.dp))
            }
        }
    }

    /** A first-commit content lambda (real composer, changed) as a dialog slot. */
    private fun slot(content: ScreenMonitorContent): @Composable () -> Unit = { content.invoke(currentComposer, 0) }

    @Composable
    private fun TimeInfo() {
        if (networkAvailable.value == false) Text(getString(R.string.word_offline))
    }

    @Composable
    private fun Bottom() {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            NavIconButton(Icons.Filled.Close, getString(R.string.word_close), Modifier, { finish() }, currentComposer, 0)
            TextButton(onClick = { showRefreshDialog() }) { Text(getString(R.string.screen_monitor_refresh)) }
        }
    }
}
