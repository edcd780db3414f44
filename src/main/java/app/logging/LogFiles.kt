package app.logging

import com.drabelia.mkbase.utils.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the app's own log lines are written: one file a day, "<yyyy-MM-dd>.json", in the "AppLog"
 * folder of the app's files.
 */
object LogFiles {
    const val DIR_NAME = "AppLog"

    /** The log folder, created on demand. */
    @JvmStatic
    fun directory(): File {
        val app = AppUtils.getApplication()
        val base = app.getExternalFilesDir(null) ?: app.filesDir
        return File(base, DIR_NAME)
    }

    /** Today's log file; null when the folder can't be created. */
    @JvmStatic
    fun current(): File? {
        val dir = directory()
        if (!dir.exists() && !dir.mkdirs()) return null
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        return File(dir, "$day.json")
    }
}
