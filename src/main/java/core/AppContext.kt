package core

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.drabelia.mkbase.utils.AppUtils
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The running application and the shared background executor, for code that runs outside any
 * screen (event logging, report upload, sign-in requests).
 */
object AppContext {

    private val sharedExecutor: Executor by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun getApplication(): Application = AppUtils.getApplication()

    @JvmStatic
    fun application(): Application = getApplication()

    @JvmStatic
    fun getContext(): Context = getApplication().applicationContext

    @JvmStatic
    fun applicationContext(): Context = getContext()

    /** Executor for background work (event processing, report upload). */
    @JvmStatic
    fun getExecutor(): Executor = sharedExecutor

    /**
     * The app id the event and report code is registered under: the manifest meta-data
     * "com.facebook.sdk.ApplicationId", or "" when the app has none.
     */
    @JvmStatic
    fun getApplicationId(): String = try {
        val app = getApplication()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        info.metaData?.get("com.facebook.sdk.ApplicationId")?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    @JvmStatic
    fun getAppId(): String = getApplicationId()
}
