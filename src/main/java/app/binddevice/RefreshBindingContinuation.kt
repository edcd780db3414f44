/*
 * Re-fetches the signed-in user's data after a bind. Any failure is caught, so the binding outcome
 * is unaffected, and is reported to both logcat and the file log.
 */
package app.binddevice

import android.util.Log
import app.control.LoginMgr
import errors.describe
import app.log.FdLog as L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Refreshes the login data after a binding; a failure is only logged. */
internal suspend fun refreshAfterBinding(isActivation: Boolean) {
    runCatching {
        LoginMgr.instance.refreshUserInfo()
        // Only an activation refreshes the device list. Both paths refresh user info and the bound
        // devices.
        if (isActivation) {
            LoginMgr.instance.refreshDeviceList()
        }
        LoginMgr.instance.refreshBindDevices(null)
    }.onFailure { error ->
        val msg = "refresh after binding failed: ${error.describe()}"
        Log.e("BindChildDeviceManager", msg)
        // Launched on the log's own scope, so this function returns without waiting for the file
        // write.
        L.scope.launch(Dispatchers.IO) { L.write("ERROR", "BindChildDeviceManager", msg) }
    }
}
