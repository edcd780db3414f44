package razerdp.basepopup

import android.app.Activity
import app.activity.actions.BackgroundJob
import app.billing.ResultCallback
import com.drabelia.mkbase.utils.JsonUtils
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Three values whose meaning depends on [kind]:
 * - 10: the web page's in-app purchase ([c] product type, [d] activity, [e] bridge callback); as a
 *   purchase callback it answers the page with the outcome;
 * - a transport request: [c] the URL, [d] the request body, [e] the API key;
 * - a provider of the instance held in [c].
 */
class u_2(
    @JvmField var c: Any?,
    @JvmField var d: Any?,
    @JvmField var e: Any?,
    @JvmField val kind: Int
) : ResultCallback {

    /** The held instance. */
    fun get(): Any? = c

    /** Purchase done: refreshes the login state and tells the page (BackgroundJob kind 7). */
    override fun success(orderId: String) {
        if (kind != 10) return
        CoroutineScope(Dispatchers.Main).launch {
            BackgroundJob(c as String, d as Activity, e as OnBridgeCallback?, null, 7)(this)
        }
    }

    /** Purchase failed or was cancelled: the page gets the code and the message. */
    override fun fail(code: Int, message: String) {
        if (kind != 10) return
        (e as OnBridgeCallback?)?.onCallBack(
            JsonUtils.toJson(
                mapOf(
                    "code" to code,
                    "success" to false,
                    "message" to message
                )
            )
        )
    }
}
