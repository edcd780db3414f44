package app.cyreria

import app.activity.actions.AppLog
import android.util.Log
import app.control.LoginMgr
import com.drabelia.mkbase.http.Response
import config.ApiConfig
import app.guard2.GuardCommandListener
import app.main.TypedWrapper
import vm.HttpRequests
import y7.AppContext
import java.util.TimeZone
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object GuardSettingsSync {

    private const val TAG = "MelneLinManager"

    /** Reloads the device lists after an unbind; a failure is only logged. */
    fun refreshAfterUnbind(): suspend CoroutineScope.() -> Unit = {
        runCatching {
            LoginMgr.instance.refreshDeviceList()
            // If the first refresh throws, the second is skipped, because both share one
            // runCatching.
            LoginMgr.instance.refreshBindDevices(null)
        }.onFailure { e ->
            val msg = "refresh after unbind failed: " + e.stackTraceToString()
            Log.e(TAG, msg)
            // Also persist the error in the log file, off the calling thread
            AppLog.scope.launch(Dispatchers.IO) { AppLog.writeToFile("ERROR", TAG, msg) }
        }
    }

    /**
     * Sends the screen time in seconds to the server, counted under [type] (a day's-data seconds name,
     * as ScreenShotType.secondsType() gives). Nothing is sent for a value of zero or less,
     * which counts as success; a failed request yields false.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun uploadScreenSeconds(screenSeconds: Int, type: String = "ScreenSeconds"): suspend CoroutineScope.() -> Boolean = {
        if (screenSeconds <= 0) {
            true
        } else {
            runCatching {
                val request = HttpRequests.postForm(ApiConfig.baseUrl() + "/api/guards/screen-seconds")
                request.addHeader("Accept-Language", ApiConfig.language())
                request.addHeader("token", GuardCommandListener.getToken())
                request.add("guardUserId", GuardCommandListener.getGuardUserId())
                request.add("Value", screenSeconds.toString())
                request.add("Type", type)
                // This is the raw offset in milliseconds and ignores daylight saving; for example,
                // UTC+8 gives 28800000.
                val off = TimeZone.getDefault().getRawOffset()
                request.add("UTCOffSet", off)
                val res: Response<Any> = AppContext.toAwait<Response<Any>>(
                    request,
                    typeOf<Response<Any>>().javaType,
                ).await()
                // Only code 200 counts as success. Any exception thrown while building, sending or
                // parsing the request becomes false through getOrDefault.
                res.code == 200
            }.getOrDefault(false)
        }
    }
}
