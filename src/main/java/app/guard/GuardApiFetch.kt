package app.guard

import com.briteto.parent.screenshot.model.ScreenLimitModelResponse
import com.briteto.parent.screenshot.model.VoucherInfoResponse
import config.ApiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import session.UserSession
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class GuardApiFetch {

    /** Keeps waiting on the frame clock of the current context while [scope] is active. */
    suspend fun runFrameLoop(scope: CoroutineScope) {
        while (scope.coroutineContext.isActive) {
            j1.b_2.m(coroutineContext).d(a9.p0_2(4))
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetchVoucherCount(): Int {
        // Any thrown failure yields 0, so callers cannot tell a failed request from an empty
        // balance.
        return try {
            val url = ApiConfig.baseUrl() + "/api/malls/voucher-info"
            val requestConfig = vm.k.d(url).apply {
                b("Accept-Language", ApiConfig.language())
                b("token", UserSession.token())
                g(UserSession.guardUserId(), "guardUserId")
            }

            val serializer = rj.f_2.p<VoucherInfoResponse>(typeOf<VoucherInfoResponse>().javaType)
            val response = y7.l.A(requestConfig, serializer).i()
            val data = response.data

            // The count is used only for code 200 with a body; any other code or a null body also
            // yields 0.
            if (response.code == 200 && data != null) data.availableVoucherCount else 0
        } catch (e: Throwable) {
            0
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetchDailyData() = runCatching {
        val url = ApiConfig.baseUrl() + "/api/guards/daily-data"
        val requestConfig = vm.k.d(url).apply {
            b("Accept-Language", ApiConfig.language())
            b("token", UserSession.token())
            g(UserSession.guardUserId(), "guardUserId")
            // rawOffset is in milliseconds and ignores daylight saving, e.g. UTC+8 sends 28800000.
            g(TimeZone.getDefault().rawOffset, "UTCOffSet")
        }

        val serializer = rj.f_2.p<ScreenLimitModelResponse>(typeOf<ScreenLimitModelResponse>().javaType)
        val response = y7.l.A(requestConfig, serializer).i()
        if (response.code == 200) {
            response.data
        } else {
            val message = response.message ?: ""
            // A null or blank message falls back to the code, e.g. "daily-data request failed:
            // 500".
            error(if (message.isBlank()) "daily-data request failed: ${response.code}" else message)
        }
    }
}
