package app.data

import app.control.LoginMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Work posted after purchases or key events were reported. */
object DeviceStateHolder {
    /** Reloads the signed-in user's info so membership changes show up. */
    @JvmField
    val reportTask: Runnable = Runnable {
        MainScope().launch(Dispatchers.IO) {
            try {
                LoginMgr.instance.refreshUserInfo()
            } catch (e: Throwable) {
                android.util.Log.w("DeviceStateHolder", "refreshUserInfo failed: $e")
            }
        }
    }
}
