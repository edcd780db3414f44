package usage

import app.control.LoginMgr
import com.briteto.parent.log.uselog.DeviceUseTable
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.login.manager.AppDb
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Records what the signed-in parent did on this device (login, logout, strategy reloads ...) as a
 * row of the local deviceuse table. The write runs on the IO dispatcher; a failed write is dropped.
 */
object DeviceUseLogger {

    @JvmStatic
    @JvmOverloads
    fun add(type: DeviceUseType, value: String?, msg: String? = "") {
        val now = System.currentTimeMillis()
        val table = DeviceUseTable()
        table.userId = LoginMgr.instance.loginUserModel?.userId ?: ""
        table.timeStamp = now
        table.date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(now))
        table.timeDay = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now))
        table.useType = type.name
        table.value = value ?: ""
        table.msg = msg ?: ""
        MainScope().launch(Dispatchers.IO) {
            try {
                AppDb.instance.getDeviceUseDao().insertDeviceUse(table)
            } catch (e: Throwable) {
                android.util.Log.w("DeviceUseLogger", "insert ${type.name} failed: $e")
            }
        }
    }
}
