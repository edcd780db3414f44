/*
 * Sends the user to buy an add-on package, either on a native purchase screen or on a web page.
 * openPackage checks the region and the package type first. If both checks pass, it starts
 * GoogleIncrementPackageActivity with the type attached. Otherwise it builds a VipLimit URL
 * through getVipLimitUrl and opens that URL in MKWebViewActivity together with MkWebBridge.
 */
package app.increment

import android.content.Intent
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageLogic
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkwebview.MKWebViewActivity
import app.membership.MembershipUtils
import app.serial.SwitchLambda
import v2.k0_2

object IncrementPackageNavigator {

    fun getVipLimitUrl(packageType: String): String {
        val base = AppUrls.getWebUrl()
        // Any string that is not one of the four named types, including a misspelled one, falls
        // through to the ScreenPackage tag. The escaped dollar signs keep ${language}, ${token}
        // and ${userid} as literal text in the query rather than Kotlin interpolation.
        val query: String = when (packageType) {
            "ContinuousAudioPackage" -> "VipLimit?Tags=ContinuousAudioPackage&language=\${language}&token=\${token}&userid=\${userid}"
            "ContinuousVideoPackage" -> "VipLimit?Tags=ContinuousVideoPackage&language=\${language}&token=\${token}&userid=\${userid}"
            "CameraAudioPackage" -> "VipLimit?Tags=CameraAudioPackage&language=\${language}&token=\${token}&userid=\${userid}"
            "SeniorScreenPackage" -> "VipLimit?Tags=SeniorScreenPackage&language=\${language}&token=\${token}&userid=\${userid}"
            else -> "VipLimit?Tags=ScreenPackage&language=\${language}&token=\${token}&userid=\${userid}"
        }
        // The query is appended to the web base URL through k0_2.g.
        return k0_2.g(base, query)
    }

    fun openPackage(activity: BaseActivity, packageType: String) {
        if (MembershipUtils.isGlobalRegion() && GoogleIncrementPackageLogic.isSupportedPackageType(packageType)) {
            // The package type travels to the activity under the "package_type" extra.
            val intent = Intent(activity, GoogleIncrementPackageActivity::class.java)
                .putExtra("package_type", packageType)
            activity.startActivity(intent)
            // Returning here keeps the web fallback below from also opening.
            return
        }
        // Otherwise the package is bought through the web page
        val url = getVipLimitUrl(packageType)
        MKWebViewActivity.start(activity, url, MkWebBridge, SwitchLambda(19))
    }
}
