package coroutine.support

import android.text.TextUtils
import app.melnelin.MultiStepLambda
import app.control.LoginMgr
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.http.Response
import el.j0_2
import el.t0_2
import familymembers.ui.FamilyMembersOperationResult as OperationResult
import errors.ExceptionUtils

class DeviceUserSession(@JvmField val userId: String, @JvmField val kind: Int) : me.n_2, q4.n_2 {

    constructor(userId: String, kind: Int, flag: Boolean) : this(userId, kind)

    override fun getResult(): Any = this

    /** The login token this session's requests carry. */
    val token: String get() = currentToken(this)

    /** The child's device user id (the session's [userId]). */
    val deviceUserId: String get() = userId

    /**
     * Kind 0 prints as the id in angle brackets, e.g. "<NO_THREAD_ELEMENTS>". Other kinds use the
     * default rendering.
     */
    override fun toString(): String = when (kind) {
        0 -> "<$userId>"
        else -> super.toString()
    }

    /**
     * 根据 userId 从本地设备用户列表中查找匹配的 [BindUserModel]。
     */
    fun findDeviceUser(): BindUserModel? {
        val model = LoginMgr.instance.getBindInfoModel()
        // Returns null when no device user has this id. If ids repeat, the first in list order
        // wins.
        return model.deviceUserList.firstOrNull { it.deviceUserId == userId }
    }

    /**
     * Runs the loading step on the given dispatcher and returns its result.
     */
    suspend fun loadUserData(): Result<Any?> {
        return kotlinx.coroutines.withContext(t0_2.b) {
            runCatching { findDeviceUser() }
        }
    }

    /** Flags the span when its text equals [userId] and stops there; other spans let processing go on. */
    override fun c(text: CharSequence, start: Int, end: Int, emoji: q4.w_2): Boolean {
        return if (TextUtils.equals(text.subSequence(start, end), userId)) {
            // Keeps the low two bits and sets the 4 bit. For example, 9 becomes 1 | 4 = 5, and 7
            // stays 7.
            emoji.c = (emoji.c and 3) or 4
            false
        } else {
            true
        }
    }

    /**
     * Never returns a value. It always throws, carrying userId.
     */
    override fun d(): Any? = throw com.google.gson.JsonIOException(userId)

    companion object {

        /** Returns the current login token, or empty string if missing. */
        @JvmStatic
        fun currentToken(w: DeviceUserSession): String = LoginMgr.instance.getLoginUserModel()?.token ?: ""

        /** Runs [k] and translates the response into a [OperationResult]. */
        @JvmStatic
        suspend fun invokeForResult(w: DeviceUserSession, k: suspend () -> Response<*>): OperationResult {
            return try {
                val response = k()
                // A null message becomes an empty string.
                val msg = response.message ?: ""
                // Success means code 200 exactly. Any other code is reported as a failure with
                // that code.
                OperationResult(
                    code = response.code,
                    message = msg,
                    success = response.code == 200
                )
            } catch (e: Throwable) {
                // A thrown error maps to code 0 with the exception's message.
                OperationResult(
                    code = 0,
                    message = ExceptionUtils.messageOf(e),
                    success = false
                )
            }
        }
    }
}
