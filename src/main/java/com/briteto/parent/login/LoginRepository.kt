package com.briteto.parent.login

import app.login.signIn

/** Overseas sign-in requests, made for the login page that is showing. */
object LoginRepository {

    /**
     * Signs in on the shown overseas login page: [loginType] 0 e-mail + code, 1 e-mail + password
     * (both read from the page's form), 2 a third-party account, 3 e-mail without code, 4 a
     * third-party account with the e-mail [bindEmail] and its code [bindEmailCode].
     */
    suspend fun loginWithThirdParty(
        loginType: Int,
        thirdPartyId: String,
        thirdPartyMail: String,
        thirdPartyType: String,
        displayName: String,
        photoUrl: String,
        email: String,
        bindEmail: String,
        bindEmailCode: String
    ) {
        val page = OverseasLoginFragment.currentInstance ?: return
        signIn(
            loginType, page, thirdPartyId, thirdPartyMail, thirdPartyType, displayName, photoUrl,
            email, bindEmail, bindEmailCode
        )
    }
}
