package request

import android.content.pm.PackageManager
import android.os.Build
import com.drabelia.mkbase.utils.AppUtils

/** The app's own package name and version, as sent with requests and logs. */
object RequestHelper {

    private fun packageInfo() = try {
        val app = AppUtils.getApplication()
        app.packageManager.getPackageInfo(app.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun getPackageName(): String = AppUtils.getApplication().packageName

    @JvmStatic
    fun packageName(): String = getPackageName()

    @JvmStatic
    fun getAppPackageName(): String = getPackageName()

    @JvmStatic
    fun getVersionName(): String = packageInfo()?.versionName ?: ""

    @JvmStatic
    fun getAppVersionName(): String = getVersionName()

    @JvmStatic
    fun getVersionCode(): Long {
        val info = packageInfo() ?: return 0L
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    @JvmStatic
    fun getAppVersionCode(): Long = getVersionCode()

    /** The installed version code (its digits are checked by the agreement reset rule). */
    @JvmStatic
    fun lastCode(): Long = getVersionCode()

    @JvmStatic
    fun versionName(): String = getVersionName()

    /**
     * Adds the app's own client headers (package and version) to a request before it is sent.
     * flags bit 1 adds them; other bits are left for callers that need nothing extra.
     */
    @JvmStatic
    fun applyOptions(request: rxhttp.RxHttp, flags: Int): rxhttp.RxHttp {
        if (flags and 1 != 0) {
            request.addHeader("PackageName", getPackageName())
            request.addHeader("VersionName", getVersionName())
            request.addHeader("VersionCode", getVersionCode().toString())
        }
        return request
    }
}
