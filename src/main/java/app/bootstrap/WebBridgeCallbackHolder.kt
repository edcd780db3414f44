package app.bootstrap

import com.briteto.parent.command.mainhub.HubListener
import com.drabelia.mkbase.utils.JsonUtils
import com.github.lzyzsd.jsbridge.OnBridgeCallback

/**
 * Hands the outcome of a native call back to the web page through its bridge callback. [kind] tells
 * which call it answers: 0 a local price query (app.billing.ResultCallback), 1 a hub command
 * (HubListener), 2 a settings update (app.control.ResultCallback). Each answer is JSON with "code"
 * (200 on success), "success" and "message", plus "data" where the call returned some.
 */
class WebBridgeCallbackHolder(
    private val callback: OnBridgeCallback?,
    private val kind: Int
) : app.billing.ResultCallback, app.control.ResultCallback, HubListener {

    private fun answer(code: Int, message: String, data: String? = null) {
        val result = linkedMapOf<String, Any?>("code" to code, "success" to (code == 200), "message" to message)
        if (data != null) result["data"] = data
        callback?.onCallBack(JsonUtils.toJson(result))
    }

    /** Price query answered: [orderId] carries the prices as JSON. */
    override fun success(orderId: String) = answer(200, "success", orderId)

    /** Settings saved. */
    override fun success() = answer(200, "success")

    /** A price query or a settings update failed. */
    override fun fail(code: Int, message: String) = answer(code, message)

    /** The hub took the command; [data] is its reply. */
    override fun onError(data: String) = answer(200, "success", data)

    /** The command could not be delivered (-1: the hub is not connected). */
    override fun onResponse2(code: Int, message: String) = answer(code, message)
}
