/*
 * Fetches the OAID from the Umeng SDK's callback inside a suspending call and saves it to a
 * preference that the getters read back. Nothing is requested until the privacy agreement is
 * accepted.
 */
package device

import android.content.Context
import android.util.Log
import com.briteto.parent.AppApplication
import com.briteto.parent.permission.AgreementSummaryActivity
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object OaidUtils {
    private val logTag = "OaidUtils"
    const val TAG = "OaidUtils"

    private val oaidPreferenceStore =
        PreferenceDelegate(key = "OAIDPreference", defaultValue = "")

    var OAIDPreference: String by oaidPreferenceStore

    /** The stored OAID, "" when none was fetched yet. */
    fun getOaidPreference(): String = OAIDPreference
    fun oaid(): String = OAIDPreference
    suspend fun fetch(context: Context) = fetchOaid(context)

    suspend fun fetchOaid(context: Context) {
        // The coroutine stays suspended until the callback or the agreement check resumes it. The
        // fetched string itself is dropped, so callers read the stored preference.
        suspendCancellableCoroutine<String> { continuation ->
            CoroutineScope(SupervisorJob()).launch(Dispatchers.IO) {
                Log.i(logTag, "getOAID suspendCoroutine : 开始获取oaid")
            }

            // A null OAID is stored and resumed as an empty string. It is stored before resuming,
            // so the preference is already set when the caller continues.
            val responseCallback: (String?) -> Unit = { oaid ->
                OAIDPreference = oaid.orEmpty()
                continuation.resume(oaid.orEmpty())
            }

            //没有同意用户协议的时候，请不要获取OAID。
            if (!AgreementSummaryActivity.isAgreed()) {
                // Resuming with a failure makes fetchOaid throw this Throwable in the caller,
                // leaving the stored value unchanged.
                continuation.resumeWith(Result.failure(Throwable("未同意隐私协议，暂不获取OAID")))
            } else {
                CoroutineScope(SupervisorJob()).launch(Dispatchers.IO) {
                    Log.i(logTag, "getOAID: 开始获取oaid 友盟")
                }
                val callback: (String?) -> Unit = { oaid -> responseCallback(oaid) }
                UMConfigure.getOaid(context) { oaid -> callback(oaid) }
            }
        }
    }
}
