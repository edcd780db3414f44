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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.ActivityMethodReference
import app.control.LoginMgr
import app.screenshot.CommandDispatcher
import app.screenshot.ScreenMonitorAction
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

    override fun initView() {
        mode = intent.getStringExtra(EXTRA_MODE) ?: "screen"
        targetUser = LoginMgr.instance.selectedBindUser ?: BindUserModel()
        screenshotPath.value = targetUser.pathScreenshot
        findViewById<CommonTitleBar>(R.id.common_title).setOnBackClickListener { finish() }
        findViewById<ComposeView>(R.id.compose_view).setContent { Screen() }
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

    @Composable
    private fun Screen() {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(targetUser.deviceUserId)
            TimeInfo()
            Text(screenshotPath.value)
            if (statusText.value.isNotEmpty()) Text(statusText.value)
            Bottom()
        }
        if (refreshDialogVisible.value) {
            AlertDialog(
                onDismissRequest = { ScreenMonitorAction(this, 6).invoke() },
                title = { Text(getString(R.string.word_setting)) },
                text = { Text(getString(R.string.screen_monitor_refresh_message)) },
                confirmButton = {
                    TextButton(onClick = { ActivityMethodReference(this, 26).invoke() }) { Text(getString(R.string.word_confirm)) }
                },
                dismissButton = {
                    TextButton(onClick = { ScreenMonitorAction(this, 6).invoke() }) { Text(getString(R.string.word_cancel)) }
                },
            )
        }
    }

    @Composable
    private fun TimeInfo() {
        if (networkAvailable.value == false) Text(getString(R.string.word_offline))
    }

    @Composable
    private fun Bottom() {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = { finish() }) { Text(getString(R.string.word_close)) }
            TextButton(onClick = { showRefreshDialog() }) { Text(getString(R.string.word_confirm)) }
        }
    }
}
