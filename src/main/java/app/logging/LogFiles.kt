package app.logging

import devicelog.LogType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the app's own log lines are written: one file a day, "<yyyy-MM-dd>.json", in the folder of
 * [LogType.DeviceLog], from which LogFileProcessor uploads them.
 */
object LogFiles {

    /** The log folder, created on demand. */
    @JvmStatic
    fun directory(): File = File(LogType.DeviceLog.dirPath())

    /** Today's log file; null when the folder can't be created. */
    @JvmStatic
    fun current(): File? {
        val dir = directory()
        if (!dir.exists() && !dir.mkdirs()) return null
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        return File(dir, "$day.json")
    }
}
