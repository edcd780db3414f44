package binddevice

import app.binddevice.ScanPayload
import app.control.LoginMgr
import com.drabelia.mkbase.http.Response
import com.google.gson.annotations.SerializedName
import config.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Server calls of the bind-device page: the activation code the child app is bound with (a failure
 * throws with the server's message), and the binds that follow a scan of the child app's QR code.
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

    /** Activates the licence device a scanned code names for this account (POST /api/guards/active). */
    internal suspend fun activate(payload: ScanPayload.Activation): Response<Unit> = withContext(Dispatchers.IO) {
        RxHttp.postJson(ApiConfig.baseUrl() + "/api/guards/active")
            .addHeader("Accept-Language", ApiConfig.language())
            .addHeader("token", token)
            .add("GuardUserId", userId)
            .add("SN", payload.sn)
            .add("Model", payload.model)
            .add("Brand", payload.brand)
            .add("MAC", payload.mac)
            .toAwait<Response<Unit>>().await()
    }

    /** Adds this account as a guardian of the child a scanned code names (POST /api/device-users/relationships/add). */
    internal suspend fun addRelationship(payload: ScanPayload.Relationship): Response<Unit> = withContext(Dispatchers.IO) {
        if (payload.deviceUserId.isBlank()) throw IllegalArgumentException(invalidQrMessage())
        RxHttp.postJson(ApiConfig.baseUrl() + "/api/device-users/relationships/add")
            .addHeader("Accept-Language", ApiConfig.language())
            .addHeader("token", token)
            .add("DeviceUserId", payload.deviceUserId)
            .add("GuardUserId", userId)
            .toAwait<Response<Unit>>().await()
    }

    private fun invalidQrMessage(): String =
        com.drabelia.mkbase.utils.AppUtils.getApplication().getString(com.yiqicheng.parental.R.string.bind_device_invalid_qr)
}
