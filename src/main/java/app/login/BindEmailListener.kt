package app.login

import com.briteto.parent.login.OverseasLoginFragment

/**
 * What the bind-email dialog needs to finish a sign-in that the server answered with "bind an
 * e-mail first" (code 525): the login page, the account data entered there and the third-party
 * account that is being signed in.
 */
class BindEmailListener {
    var fragment: OverseasLoginFragment? = null
    var countryCode: String? = null
    var account: String? = null
    var password: String? = null
    var verifyCode: String? = null
    var token: String? = null

    var openId: String = ""
    var unionId: String = ""
    var nickname: String = ""
    var avatarUrl: String = ""
    var userInfoJson: String = ""

    /** The login page the sign-in continues on; set together with the other fields. */
    val loginFragment: OverseasLoginFragment
        get() = checkNotNull(fragment) { "BindEmailListener without login page" }
}
