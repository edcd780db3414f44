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
internal suspend fun signupCaptcha(manager: DeviceUserSession, account: String, verificationCode: Boolean): Response<Any> {
    // True selects the overseas mail endpoint with MailAddress, and false the phone endpoint with
    // UserName. Both send Type 3.
    return if (verificationCode) {
        val request = k.f(PushHelper.getHardwareId() + "/api/guards-overseas/signup-mail-captcha-user").apply {
            addHeader("Accept-Language", PushHelper.getLanguage2())
            addHeader("token", DeviceUserSession.currentToken(manager))
            add("MailAddress", account)
            add("Type", 3)
        }
        l.A(request, f_2.wrap(typeOf<Response<Any>>().javaType)).i() as Response<Any>
    } else {
        val request = k.f(PushHelper.getHardwareId() + "/api/guards/signup-captcha-user").apply {
            addHeader("Accept-Language", PushHelper.getLanguage2())
            addHeader("token", DeviceUserSession.currentToken(manager))
            add("UserName", account)
            add("Type", 3)
        }
        l.A(request, f_2.wrap(typeOf<Response<Any>>().javaType)).i() as Response<Any>
    }
}
