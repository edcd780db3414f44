package app.login

import com.briteto.parent.login.OverseasLoginFragment
import com.drabelia.mkwebview.model.MKWebConfig

/**
 * Page set-up of the agreement pages opened from the overseas login page (kind 3 user agreement,
 * 4 privacy policy): they show their navigation bar so the user can return to the login page.
 */
class ItemCollector(private val fragment: OverseasLoginFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(config: Any?) {
        when (kind) {
            3, 4 -> (config as MKWebConfig).showNav = true
        }
    }
}
