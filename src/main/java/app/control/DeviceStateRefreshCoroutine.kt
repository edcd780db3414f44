/*
 * Applies a device state JSON string: it parses the string into a view model field, writes a debug
 * log and forwards the raw string to every registered browser listener. mode 0 takes the
 * DeviceStateModel path and any other value takes the IOSMDMDeviceState path. Apart from the log,
 * all steps run on the calling thread.
 */
package app.control

import app.activity.actions.BackgroundJob
import app.bootstrap.MkWebBridge
import app.logging.format.LogFormatter
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.IOSMDMDeviceState
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkwebview.MkWebViewManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeviceStateRefreshCoroutine(
    private val viewModel: UserDataManager,
    private val info: String,
    private val mode: Int
) {

    fun execute() {
        // Any non-zero mode, not only 1, takes the iOS MDM branch.
        if (mode == 0) {
            // The parsed state is stored before listeners are notified, so a listener that reads
            // the view model sees the new value.
            viewModel.deviceState.value =
                JsonUtils.fromJson(DeviceStateModel::class.java, info)
            val message = "onRefreshDeviceStateInfo ToMKBrowser info = $info"
            // Debug log is written in the background
            LogFormatter.logScope("MKWebMgr", "tag", message, "msg")
                .launch(Dispatchers.IO, block = BackgroundJob("DEBUG", "MKWebMgr", message, null, 8))
            val listeners = MkWebBridge.listeners
            // Each entry must be an MKBrowserListener; otherwise the cast throws
            // ClassCastException and the listeners after it are not called.
            for (i in 0 until listeners.size) {
                (listeners[i] as MkWebViewManager.MKBrowserListener).onRefreshDeviceStateInfo(info)
            }
        } else {
            viewModel.iosMdmState.value =
                JsonUtils.fromJson(IOSMDMDeviceState::class.java, info)
            val message = "onRefreshiOSMDMDeviceStateInfo ToMKBrowser info = $info"
            // Debug log is written in the background
            LogFormatter.logScope("MKWebMgr", "tag", message, "msg")
                .launch(Dispatchers.IO, block = BackgroundJob("DEBUG", "MKWebMgr", message, null, 8))
            val listeners = MkWebBridge.listeners
            for (i in 0 until listeners.size) {
                (listeners[i] as MkWebViewManager.MKBrowserListener).onRefreshiOSMDMDeviceStateInfo(info)
            }
        }
    }
}
