/*
 * Posts a named guard command and its parameter list to /api/guards/command for the device of
 * model and the repository's child user. It suspends until the reply is parsed as Response<Any>.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.cyreria

import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.http.Response
import app.main.TypedWrapper
import app.push.util.PushHelper
import vm.HttpRequests
import y7.AppContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class GuardCommandCall(
    val manager: MelneLinRepository,
    val model: BindUserModel,
    val name: String,
    val params: List<Any?>
) {
    suspend fun execute(): Any? {
        // 构造 /api/guards/command 请求
        val req = HttpRequests.postForm(PushHelper.getHardwareId() + "/api/guards/command")
        req.addHeader("Accept-Language", PushHelper.getLanguage2())
        req.addHeader("token", MelneLinRepository.loadToken(manager))
        req.add("DeviceId", model.deviceId)
        req.add("DeviceUserId", manager.childUserId)
        // CommandId is always sent as an empty string.
        req.add("CommandId", "")
        req.add("Name", name)
        // The whole params list goes as one value under the field name "Parms", exactly as spelled
        // here.
        req.add("Parms", params)
        // 解析为 Response<Any>
        val type = typeOf<Response<Any>>().javaType
        return AppContext.toAwait<Response<Any>>(req, type).await()
    }
}
