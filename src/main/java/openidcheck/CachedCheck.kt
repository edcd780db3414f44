package openidcheck

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether a vendor identity service is installed, checked once and then kept. Kind 3 looks for
 * the OPPO/HeyTap OpenID service.
 */
class CachedCheck(private val kind: Int) {
    @Volatile
    private var result: Boolean? = null

    /** The kept result, false before the first check. */
    fun get(): Any = result ?: false

    fun get(context: Context): Any = result ?: check(context).also { result = it }

    private fun check(context: Context): Boolean {
        val pkg = when (kind) {
            3 -> "com.heytap.openid"
            else -> return false
        }
        return try {
            context.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
