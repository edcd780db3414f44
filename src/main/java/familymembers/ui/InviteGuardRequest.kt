package familymembers.ui

import app.push.util.PushHelper
import com.drabelia.mkbase.http.Response
import coroutine.support.DeviceUserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import app.main.f_2
import vm.k
import y7.l

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun inviteGuard(
    manager: DeviceUserSession,
    account: String,
    verificationCode: Boolean,
    codeType: String,
): Response<Any> {
    // The token goes both as the "token" header and as the "Token" field. The flag picks "Mail"
    // when true and "PhoneNumber" when false.
    val request = k.f(PushHelper.getHardwareId() + "/api/device-users/invite-guard").apply {
        addHeader("Accept-Language", PushHelper.getLanguage2())
        addHeader("token", DeviceUserSession.currentToken(manager))
        add("Token", DeviceUserSession.currentToken(manager))
        add("DeviceUserId", manager.userId)
        add("MpCode", "SXB")
        add(if (verificationCode) "Mail" else "PhoneNumber", account)
        add("Captcha", codeType)
    }
    return l.A(request, f_2.wrap(typeOf<Response<Any>>().javaType)).i()
}
