@file:OptIn(ExperimentalStdlibApi::class)

package app.cyreria

import app.push.util.PushHelper
import com.drabelia.mkbase.http.Response
import vm.HttpRequests
import y7.AppContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** A child's language and screen-sync choice, as last accepted by the server. */
data class MelneLin(val language: String = "", val screenSync: String = "")

/** The accepted settings of each child, by child user id; read and written on the main thread. */
private val acceptedSettings = HashMap<String, MelneLin>()

/** Sends the child's language to the server with the device user's info. */
internal suspend fun MelneLinRepository.uploadLanguage(value: String): Any? = uploadUserInfo("Language", value)

/** Sends the child's screen-sync choice to the server with the device user's info. */
internal suspend fun MelneLinRepository.uploadScreenSync(value: String): Any? = uploadUserInfo("ScreenSync", value)

// 请求 /api/device-users/user-info, as DeviceUserApi does for the avatar.
private suspend fun MelneLinRepository.uploadUserInfo(field: String, value: String): Any? {
    val req = HttpRequests.postForm(PushHelper.getHardwareId() + "/api/device-users/user-info")
    req.addHeader("Accept-Language", PushHelper.getLanguage2())
    req.addHeader("token", MelneLinRepository.loadToken(this))
    req.add("DeviceUserId", childUserId)
    req.add(field, value)
    return AppContext.toAwait<Response<Any>>(req, typeOf<Response<Any>>().javaType).await()
}

/** Replaces this child's accepted settings with what [change] makes of them. */
internal fun MelneLinRepository.applySettings(change: (MelneLin) -> MelneLin) {
    acceptedSettings[childUserId] = change(acceptedSettings[childUserId] ?: MelneLin())
}
