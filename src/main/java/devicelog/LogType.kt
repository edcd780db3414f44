package devicelog

import app.control.LoginMgr
import com.drabelia.mkbase.utils.Utils
import java.io.File

/**
 * The two kinds of log files the app keeps locally and uploads to the object store: its own
 * diagnostic log and the device-use log.
 */
enum class LogType(private val folder: String) {
    DeviceLog("device-log"),
    UseLog("use-log");

    /** Local folder holding this kind's log files. */
    fun dirPath(): String = File(Utils.getApp().filesDir, "logs/$folder").absolutePath

    /** Object key a log file named [fileName] is uploaded under, per signed-in user. */
    fun objectName(fileName: String): String {
        val userId = LoginMgr.instance.loginUserModel?.userId.orEmpty()
        return "parent-$folder/$userId/$fileName"
    }
}
