/*
 * Requests a signup captcha for an account and suspends until the server replies; both routes send
 * Type 3 along with the session token header.
 */
package familymembers.ui

import app.push.util.PushHelper
import com.drabelia.mkbase.http.Response
import coroutine.support.DeviceUserSession
import http.HttpRequests
import rxhttp.toAwait

internal suspend fun signupCaptcha(manager: DeviceUserSession, account: String, verificationCode: Boolean): Response<Any> {
    // true posts the account as MailAddress to the guards-overseas mail endpoint, and false posts
    // it as UserName to the guards endpoint.
    return if (verificationCode) {
        val request = HttpRequests.post(PushHelper.getHardwareId() + "/api/guards-overseas/signup-mail-captcha-user").apply {
            addHeader("Accept-Language", PushHelper.getLanguage2())
            addHeader("token", DeviceUserSession.currentToken(manager))
            add("MailAddress", account)
            add("Type", 3)
        }
        request.toAwait<Response<Any>>().await()
    } else {
        val request = HttpRequests.post(PushHelper.getHardwareId() + "/api/guards/signup-captcha-user").apply {
            addHeader("Accept-Language", PushHelper.getLanguage2())
            addHeader("token", DeviceUserSession.currentToken(manager))
            add("UserName", account)
            add("Type", 3)
        }
        request.toAwait<Response<Any>>().await()
    }
}
