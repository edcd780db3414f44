/*
 * Sends one of three form POST requests for the repository's child user, chosen by kind, and
 * suspends until the reply is parsed as Response<Any>. Every branch sends the stored token as a
 * "token" header and childUserId as a form field. The id value is used differently in each branch:
 * as a URL suffix for kind 0, as the avatar for kind 1, and as the nickname for any other kind.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.cyreria

import app.bootstrap.AppUrls
import app.push.util.PushHelper
import com.drabelia.mkbase.http.Response
import http.HttpRequests as HttpClient
import vm.HttpRequests
import y7.AppContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class DeviceUserApi(
    val manager: MelneLinRepository,
    val id: String,
    val kind: Int,
) {

    suspend fun execute(): Any? {
        return when (kind) {
            0 -> {
                // URL = 网站基址 + id
                val req = AppUrls.getWebsiteUrl()
                // Kind 0 uses a different HTTP client from the other branches and sends no
                // Accept-Language header.
                val client = HttpClient.postForm(req + id)
                client.addHeader("token", MelneLinRepository.loadToken(manager))
                client.add("deviceUserId", manager.childUserId)
                AppContext.toAwait<Response<Any>>(client, typeOf<Response<Any>>().javaType).await()
            }

            1 -> {
                // 请求 /api/device-users/user-info
                val req = HttpRequests.postForm(PushHelper.getHardwareId() + "/api/device-users/user-info")
                req.addHeader("Accept-Language", PushHelper.getLanguage2())
                req.addHeader("token", MelneLinRepository.loadToken(manager))
                req.add("DeviceUserId", manager.childUserId)
                // The avatar value is sent as it was passed, so the caller must supply it in the
                // form the server expects.
                req.add("Avatar", id)
                AppContext.toAwait<Response<Any>>(req, typeOf<Response<Any>>().javaType).await()
            }

            else -> {
                // 请求 /api/device-users/set-nick-name
                val req = HttpRequests.postForm(PushHelper.getHardwareId() + "/api/device-users/set-nick-name")
                req.addHeader("Accept-Language", PushHelper.getLanguage2())
                req.addHeader("token", MelneLinRepository.loadToken(manager))
                // The set-nick-name call also sends the token as the form field "Token", in
                // addition to the header.
                req.add("Token", MelneLinRepository.loadToken(manager))
                req.add("DeviceUserId", manager.childUserId)
                req.add("NickName", id)
                AppContext.toAwait<Response<Any>>(req, typeOf<Response<Any>>().javaType).await()
            }
        }
    }
}
