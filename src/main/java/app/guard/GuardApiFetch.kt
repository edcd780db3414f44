/*
 * Fetches two guard endpoints with RxHttp, each sending the language, the session token and the
 * guard user id from ApiConfig and UserSession. Separately, it waits on frames while a scope stays
 * active.
 */
package app.guard

import com.briteto.parent.screenshot.model.ScreenLimitModelResponse
import com.briteto.parent.screenshot.model.VoucherInfoResponse
import config.ApiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import androidx.compose.runtime.withFrameNanos
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import session.UserSession
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class GuardApiFetch {

    /** Keeps waiting on the frame clock of the current context while [scope] is active. */
    suspend fun runFrameLoop(scope: CoroutineScope) {
        // The loop tests the given scope, but each frame is awaited in the caller's context, so it
        // ends after the next frame once the scope is inactive.
        while (scope.coroutineContext.isActive) {
            withFrameNanos { }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetchVoucherCount(): Int {
        // Every thrown error, a non-200 code and a null data field all give 0, so 0 does not
        // separate an empty count from a failure.
        return try {
            val url = ApiConfig.baseUrl() + "/api/malls/voucher-info"
            val requestConfig = RxHttp.get(url).apply {
                addHeader("Accept-Language", ApiConfig.language())
                addHeader("token", UserSession.token())
                addParam(UserSession.guardUserId(), "guardUserId")
            }

            val response = requestConfig.toAwait<VoucherInfoResponse>().await()
            val data = response.data

            if (response.code == 200 && data != null) data.availableVoucherCount else 0
        } catch (e: Throwable) {
            0
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetchDailyData() = runCatching {
        val url = ApiConfig.baseUrl() + "/api/guards/daily-data"
        val requestConfig = RxHttp.get(url).apply {
            addHeader("Accept-Language", ApiConfig.language())
            addHeader("token", UserSession.token())
            addParam(UserSession.guardUserId(), "guardUserId")
            // rawOffset is in milliseconds and leaves daylight saving out, so UTC+8 sends
            // 28800000.
            addParam(TimeZone.getDefault().rawOffset, "UTCOffSet")
        }

        val response = requestConfig.toAwait<ScreenLimitModelResponse>().await()
        if (response.code == 200) {
            response.data
        } else {
            val message = response.message ?: ""
            // A null or blank message is replaced, for example with "daily-data request failed:
            // 500".
            error(if (message.isBlank()) "daily-data request failed: ${response.code}" else message)
        }
    }
}
