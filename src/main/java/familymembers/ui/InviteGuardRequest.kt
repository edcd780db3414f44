/*
 * Posts an invite-guard request for the session's device user and suspends until the server's
 * response arrives, sending the session token both as a header and as a form field.
 */
package familymembers.ui

import app.push.util.PushHelper
import com.drabelia.mkbase.http.Response
import coroutine.support.DeviceUserSession
import http.HttpRequests
import rxhttp.toAwait

internal suspend fun inviteGuard(
    manager: DeviceUserSession,
    account: String,
    verificationCode: Boolean,
    codeType: String,
): Response<Any> {
    val request = HttpRequests.post(PushHelper.getHardwareId() + "/api/device-users/invite-guard").apply {
        addHeader("Accept-Language", PushHelper.getLanguage2())
        addHeader("token", DeviceUserSession.currentToken(manager))
        add("Token", DeviceUserSession.currentToken(manager))
        add("DeviceUserId", manager.userId)
        add("MpCode", "SXB")
        // The flag picks the field name: true sends account as Mail, false sends it as
        // PhoneNumber.
        add(if (verificationCode) "Mail" else "PhoneNumber", account)
        add("Captcha", codeType)
    }
    return request.toAwait<Response<Any>>().await()
}
