/*
 * Relays a security check result to a JS bridge callback: the failure message, or an empty string
 * on success; a null callback gets nothing.
 */
package app.bootstrap

import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.github.lzyzsd.jsbridge.OnBridgeCallback

class BridgeCheckListener(val callback: OnBridgeCallback?) :
    SecuritySettingManager.OnCheckListener {
    override fun checkFail(message: String) {
        callback?.onCallBack(message)
    }

    override fun checkSuccess() {
        callback?.onCallBack("")
    }
}
