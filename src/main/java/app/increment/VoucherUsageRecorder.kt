/*
 * Records on the server that a voucher was used for a package, as a single form POST sent with the
 * login token. If any required id is missing it returns without a request. The call suspends until
 * the response arrives, and all errors are only logged.
 */
package app.increment

import android.util.Log
import app.control.LoginMgr
import logging.FileLogger
import logging.LogWriteCoroutine
import http.HttpRequests
import app.push.util.PushHelper
import com.drabelia.mkbase.http.Response
import kotlinx.coroutines.launch
import rxhttp.toAwait

object VoucherUsageRecorder {

    /** Reports a voucher deduction to the server; failures are only logged. */
    @JvmStatic
    suspend fun recordVoucherUse(packageName: String) {
        // A missing token becomes an empty string, which the guard below treats as missing.
        val token = LoginMgr.instance.loginUserModel?.token.orEmpty()
        // The master user id falls back to the login user id when the user info value is null or
        // blank.
        val masterUserId = LoginMgr.instance.userInfoModel?.masterUserId
            ?.takeUnless { it.isBlank() }
            ?: LoginMgr.instance.loginUserModel?.userId.orEmpty()
        val deviceUserId = LoginMgr.instance.selectedBindUser?.deviceUserId.orEmpty()

        if (token.isBlank() || masterUserId.isBlank() || deviceUserId.isBlank()) return

        runCatching {
            // The request URL is built from PushHelper.getHardwareId() followed by the record
            // path.
            val request = HttpRequests.postForm(PushHelper.getHardwareId() + "/api/guards/record-operate-point")
            request.addHeader("Accept-Language", PushHelper.getLanguage2())
            request.addHeader("token", token)
            request.add("OperateUserId", masterUserId)
            request.add("DeviceUserId", deviceUserId)
            request.add("PointCode", "1026")
            request.add("Expand", "【前端记录】抵扣一个$packageName,MasterUserId:$masterUserId")
            // The response body is awaited but not inspected, so a server-side rejection that
            // arrives as a normal response is not reported.
            request.toAwait<Response<Any>>().await()
        }.onFailure {
            // Network and parsing exceptions both end up here. They go to logcat and the file
            // logger and are not rethrown to the caller.
            val message = "record voucher use failed: " + it.stackTraceToString()
            Log.e("GoogleIncrementPackage", message)
            FileLogger.scope.launch(
                el.t0_2.b,
                block = LogWriteCoroutine("ERROR", "GoogleIncrementPackage", message, null, 8)
            )
        }
    }
}
