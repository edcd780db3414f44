/*
 * Relays billing, hub and control results to an optional JS bridge callback, as JSON maps, plain
 * strings or coroutine tasks. A null callback silences every direct reply, while kind only changes
 * how failures are reported.
 */
package app.bootstrap

import app.billing.ResultCallback as BillingCallback
import com.briteto.parent.command.mainhub.HubListener
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.control.ResultCallback
import app.coroutine.SuspendTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.login.SuspendTaskCoroutine
import resources.ResourceUtils

/**
 * Kind 0 makes fail show a toast and start a task; any other value sends the failure as JSON
 * instead.
 */
class BridgeResultCallback(private val callback: OnBridgeCallback?, private val kind: Int) : BillingCallback, HubListener, ResultCallback {

    override fun fail(code: Int, message: String) {
        when (kind) {
            0 -> {
                ToastUtils.show(ResourceUtils.getString(R.string.word_failed) + "：(" + code + ")" + message)
                // Each call builds a new MainScope and runs SuspendTask with the callback, null
                // and 18 on the main thread.
                MainScope().launch(Dispatchers.Main, block = SuspendTask(callback, null, 18) as suspend CoroutineScope.() -> Unit)
            }
            else -> {
                if (callback != null) {
                    // For code 500 and message timeout the callback receives a JSON object holding
                    // just those two fields.
                    callback.onCallBack(
                        JsonUtils.toJson(
                            mapOf(
                                "code" to code,
                                "message" to message
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onError(msg: String) {
        // The error text is dropped and the bridge receives an empty string.
        callback?.onCallBack("")
    }

    override fun onResponse2(status: Int, message: String) {
        // Status is ignored; the message follows a localized sending-failed prefix and a
        // full-width colon.
        callback?.onCallBack("${ResourceUtils.getString(R.string.command_sending_failed)}：${message}")
    }

    override fun success(data: String) {
        MainScope().launch(Dispatchers.Main) { SuspendTaskCoroutine().callBridge(callback, data) }
    }

    override fun success() {
        // Fixed code 200 with a localized success word, in the same map shape that fail uses for
        // nonzero kinds.
        callback?.onCallBack(
            JsonUtils.toJson(
                mapOf(
                    "code" to 200,
                    "message" to ResourceUtils.getString(R.string.word_successful)
                )
            )
        )
    }
}
