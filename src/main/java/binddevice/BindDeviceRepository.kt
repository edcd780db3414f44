package binddevice

import app.binddevice.ScanPayload
import app.binddevice.ScanPayloadParser
import app.control.LoginMgr
import com.drabelia.mkbase.http.Response
import com.google.gson.annotations.SerializedName
import config.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Server calls of the bind-device page: the activation code the child app is bound with, and the
 * bind that follows a scan of the child app's QR code. Failures throw with the server's message.
 */
class BindDeviceRepository {

    /** Data of GET /api/guards/activation-code. */
    class ActivationCodeData {
        @SerializedName("ActivationCode") var activationCode: String = ""
        @SerializedName("GuardUserId") var guardUserId: String = ""
    }

    private val token: String
        get() = LoginMgr.instance.getLoginUser()?.token.orEmpty()

    private val userId: String
        get() = LoginMgr.instance.getLoginUser()?.userId.orEmpty()

    /** A fresh activation code for this guardian account. */
    suspend fun getActivationCode(): String = withContext(Dispatchers.IO) {
        val request = RxHttp.get(ApiConfig.baseUrl() + "/api/guards/activation-code")
            .addHeader("Accept-Language", ApiConfig.language())
            .addHeader("token", token)
            .add("guardUserId", userId)
        val response = request.toAwait<Response<ActivationCodeData>>().await()
        val code = response.Data?.activationCode
        if (response.code != 200 || code.isNullOrBlank()) {
            throw IllegalStateException(response.Message)
        }
        code
    }

    /**
     * Binds what the scanned [content] names: a licence QR activates that device for this account,
     * any other QR adds this account as a guardian of the child it names. The bound devices are
     * refreshed afterwards.
     */
    suspend fun bindDevice(content: String) {
        val response: Response<Any> = withContext(Dispatchers.IO) {
            when (val payload = ScanPayloadParser.parse(content)) {
                is ScanPayload.Activation -> RxHttp.postJson(ApiConfig.baseUrl() + "/api/guards/active")
                    .addHeader("Accept-Language", ApiConfig.language())
                    .addHeader("token", token)
                    .add("GuardUserId", userId)
                    .add("SN", payload.sn)
                    .add("Model", payload.model)
                    .add("Brand", payload.brand)
                    .add("MAC", payload.mac)
                    .toAwait<Response<Any>>().await()
                is ScanPayload.Relationship -> {
                    if (payload.deviceUserId.isBlank()) throw IllegalArgumentException(invalidQrMessage())
                    RxHttp.postJson(ApiConfig.baseUrl() + "/api/device-users/relationships/add")
                        .addHeader("Accept-Language", ApiConfig.language())
                        .addHeader("token", token)
                        .add("DeviceUserId", payload.deviceUserId)
                        .add("GuardUserId", userId)
                        .toAwait<Response<Any>>().await()
                }
                ScanPayload.Invalid, ScanPayload.Ignored -> throw IllegalArgumentException(invalidQrMessage())
            }
        }
        if (response.code != 200) throw IllegalStateException(response.Message)
        LoginMgr.instance.refreshBindDevices()
    }

    private fun invalidQrMessage(): String =
        com.drabelia.mkbase.utils.AppUtils.getApplication().getString(com.yiqicheng.parental.R.string.bind_device_invalid_qr)
}
