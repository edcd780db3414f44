/*
 * A no-argument callback that opens the unbind web page when mode is 1 and the membership screen
 * for any other mode.
 */
package app.control

import android.app.Activity
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.membership.GoogleMembershipActivity
import com.drabelia.mkwebview.MKWebViewActivity
import app.melnelin.MappingLambda

class UnbindWebViewAction(val activity: Activity, val mode: Int) : () -> Unit {

    /**
     * This constructor ignores loginMgr and always selects mode 1.
     */
    constructor(loginMgr: LoginMgr, activity: Activity) : this(activity, 1) {

    }

    override fun invoke() {
        when (mode) {
            1 -> {
                // The backslashes keep ${language} and the other placeholders as literal text in
                // the URL rather than Kotlin string templates.
                MKWebViewActivity.start(
                    activity,
                    AppUrls.getWebUrl() +
                        "unConnector?language=\${language}&childrenUserId=\${childrenUserId}&token=\${token}&userid=\${userid}",
                    MkWebBridge,
                    MappingLambda(12)
                )
            }
            else -> {
                // The shared flag is set before the membership screen is started.
                HomeActivity.haveShowVip = true
                GoogleMembershipActivity.start(activity, AppUrls.getVipCardUrlWithParams())
            }
        }
    }
}
