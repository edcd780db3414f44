/*
 * Carries out one site blocking callback chosen by kind. Kind 0 calls addRule after a keyboard
 * action, and kind 1 writes the received String into urlInput. Kind 2 may refresh the page, and
 * any other kind returns a BrowserInfo's display text, using its nameRes string in preference to
 * its name. Only that last kind returns something other than Unit.
 */
package app.solrador

import account.UserSession as SessionManager
import com.briteto.parent.siteblocking.SiteBlockingActivity


import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

class SiteBlockingActionHandler(
    private val activity: SiteBlockingActivity,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast only checks the type. A value that is not KeyboardActionScope, null included, throws
                // ClassCastException before addRule runs.
                value as KeyboardActionScope
                activity.addRule()
                return Unit
            }
            1 -> {
                val text = value as String
                (activity.urlInput as MutableState<Any?>).value = text
                return Unit
            }
            2 -> {
                val id = value as String?
                if (id == SessionManager.instance.currentId() && !activity.isSaving.value) {
                    activity.refresh(false)
                }
                return Unit
            }
            else -> {
                val browser = value as BrowserInfo
                val nameRes = browser.nameRes
                if (nameRes != null) {
                    return activity.getString(nameRes)
                }
                return browser.name
            }
        }
    }
}
