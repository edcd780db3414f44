package app.bootstrap

import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.JsonUtils
import com.github.lzyzsd.jsbridge.OnBridgeCallback

/** Tells the web page whether the security check it asked for (onCheckSecurity) passed. */
class ResultCallbackHolder(private val callback: OnBridgeCallback?) : SecuritySettingManager.OnCheckListener {

    override fun checkSuccess() {
        callback?.onCallBack(JsonUtils.toJson(mapOf("code" to 200, "success" to true, "message" to "")))
    }

    override fun checkFail(message: String) {
        callback?.onCallBack(JsonUtils.toJson(mapOf("code" to -1, "success" to false, "message" to message)))
    }
}
