package app.binddevice

import app.control.LoginMgr
import errors.getErrorMessage as toUserMessage
import com.drabelia.mkbase.http.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Data layer that turns the binding requests into [Result]-based
 * operations. Carries no UI logic.
 */
internal class BindRepository {

    private val userId: String
        get() = LoginMgr.instance.getLoginUserModel()?.userId.orEmpty()

    internal val token: String
        get() = LoginMgr.instance.getLoginUserModel()?.token.orEmpty()

    /** The signed-in account, the guardian a bind request names. */
    internal val guardUserId: String get() = userId

    @JvmName("fetchBindCode")
    suspend fun fetchBindCode(): Result<String> = withContext(Dispatchers.IO) {
        runCatching { LoginMgr.instance.requestBindCode(token, userId) }
    }

    @JvmName("fetchBindStatus")
    suspend fun fetchBindStatus(): Result<BindState> = withContext(Dispatchers.IO) {
        LoginMgr.instance.fetchBindState()
    }

    /**
     * Execute a binding operation and map the server response into a
     * [BindOperationResult]. When [tolerant] is true, 511 maps to
     * UPGRADE_REQUIRED and 520 to SILENT; otherwise both map to FAILURE.
     */
    suspend fun executeBind(
        tolerant: Boolean,
        call: suspend () -> Response<Unit>
    ): BindOperationResult {
        return try {
            val response = call()
            when (response.code) {
                200 -> BindOperationResult(BindStatus.SUCCESS, "")
                511 -> if (tolerant) {
                    BindOperationResult(BindStatus.UPGRADE_REQUIRED, response.message)
                } else {
                    BindOperationResult(BindStatus.FAILURE, response.message)
                }

                520 -> if (tolerant) {
                    BindOperationResult(BindStatus.SILENT, "")
                } else {
                    BindOperationResult(BindStatus.FAILURE, response.message)
                }

                else -> BindOperationResult(BindStatus.FAILURE, response.message)
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            BindOperationResult(BindStatus.FAILURE, t.toUserMessage())
        }
    }

    companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
