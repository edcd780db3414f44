/*
 * Answers device-family questions: it compares the lowercased build brand against three names and
 * checks whether a package is installed by asking the package manager for its info.
 */
package device

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.briteto.parent.AppApplication
import java.util.Locale

/**
 * 系统品牌
 */
object DeviceBrandInfo {
    val brandLowerCase = Build.BRAND.lowercase(Locale.getDefault())
    val packageManager: PackageManager = AppApplication.ctx.packageManager

    /**
     * 是否oppo族：oppo/oplus(oneplus)/realme([one]plus)
     */
    fun isOppoFamily() = brandLowerCase == "oppo" || brandLowerCase == "realme" || brandLowerCase == "oneplus"

    /**
     * 包是否安装
     */
    fun isPackageInstalled(packageName: String): Boolean {
        var packageInfo: PackageInfo? = null

        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null, so
            // the method returns false.
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {

        }

        return packageInfo != null
    }
}
