/*
 * Refreshes the stored configuration of one bound device user, passing "h5" to each step. It finds
 * the user in the login manager's bind info, then runs the app pool, strategy, settings and
 * apply-application update checks and the state handling, in that order. Any throwable is logged,
 * not rethrown.
 */
package app.bootstrap

import android.util.Log
import app.control.LoginMgr
import app.control.UserDataManager
import app.log.LogRecorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun updateUserConfigCoroutine(deviceUserId: String) {
    try {
        val bindUserModel =
            LoginMgr.instance.mBindInfoModel.deviceUserList.find { it.deviceUserId == deviceUserId }
                ?: return

        UserDataManager.instance.checkAppPoolDataUpdate(bindUserModel, "h5")
        UserDataManager.instance.checkStrategiesDataUpdate(bindUserModel, "h5")
        UserDataManager.instance.checkSettingsDataUpdate(bindUserModel, "h5")
        UserDataManager.instance.checkApplyApplicationDataUpdate(bindUserModel, "h5")
        UserDataManager.instance.handleState(bindUserModel, "h5")
    } catch (throwable: Throwable) {
        val msg = "updateUserConfig Throwable = ${throwable.message}"
        Log.e("MKWebMgr", msg)
        LogRecorder.scope.launch(Dispatchers.IO) {
            LogRecorder.write("ERROR", "MKWebMgr", msg)
        }
    }
}
