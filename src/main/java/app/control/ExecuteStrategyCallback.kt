/*
 * Logs the end of a strategy execution for one bound user and is passed around as a function
 * value. Type 0 takes the argument as a response, writes an INFO line on an IO coroutine and
 * records a device-use event. Any other type takes it as a throwable and logs an error to both
 * Logcat and the file log.
 */
package app.control

import android.util.Log
import usage.DeviceUseLogger.add as recordDeviceUseEvent
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.http.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import errors.ExceptionUtils

/**
 * 执行策略回调
 */
class ExecuteStrategyCallback(
    private val user: BindUserModel,
    private val from: String,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val response = p1 as Response<*>
                // The response is never read. Only the user's name, card number, device user id
                // and the source go into the message.
                val msg = "doExecuteStrategy end user =  " + user.userName + ", " + user.cardNo + ", " + user.deviceUserId + ", from = " + from
                MainScope().launch(Dispatchers.IO) { LoggerS.writeLog("INFO", "UserDataMgr", msg) }
                recordDeviceUseEvent(DeviceUseType.DoExecuteStrategy, "from=" + from)
            }

            else -> {
                val e = p1 as Throwable
                val msg = "doExecuteStrategy Error = " + ExceptionUtils.toLogString(e) + " user =  " + user.userName + ", " + user.cardNo + ", " + user.deviceUserId + ", from = " + from
                Log.e("UserDataMgr", msg)
                MainScope().launch(Dispatchers.IO) { LoggerS.writeLog("ERROR", "UserDataMgr", msg) }
            }
        }
    }
}
