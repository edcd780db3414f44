package security

import password.PasswordCallback

/**
 * The security-password prompt. The outcome goes to [onSecurityPwdListener]; at most one prompt is
 * open at a time ([current]), and [dismiss] closes it.
 */
class PasswordRoutes(@JvmField val onSecurityPwdListener: PasswordCallback) {

    companion object {
        /** The prompt now open, or null. */
        @JvmStatic
        @Volatile
        var current: PasswordRoutes? = null

        /** Closes the open prompt; its listener is told nothing here (callers report the outcome). */
        @JvmStatic
        fun dismiss() {
            current = null
        }
    }
}
