package appcontext

import android.app.Application
import com.drabelia.mkbase.utils.AppUtils

/** The running application, as registered with AppUtils in AppApplication.onCreate. */
object AppContext {
    @JvmStatic
    fun currentApp(): Application = AppUtils.getApplication()

    @JvmStatic
    fun application(): Application = currentApp()

    @JvmStatic
    fun get(): Application = currentApp()

    @JvmStatic
    fun getApp(): Application = currentApp()

    @JvmStatic
    val context: Application
        get() = currentApp()
}
