package app.login

import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkwebview.model.MKWebConfig

/**
 * Page set-up of the agreement pages opened from the CN login page (kind 2 user agreement, 3
 * privacy policy): they show their navigation bar so the user can return to the login page.
 */
class WebViewLauncher(private val fragment: MainLoginFragment, private val kind: Int) : (MKWebConfig) -> Unit {
    override fun invoke(config: MKWebConfig) {
        when (kind) {
            2, 3 -> config.showNav = true
        }
    }
}
