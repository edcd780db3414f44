package app.melnelin

import app.cyreria.DeviceUserApi
import com.briteto.parent.melnelin.MelneLinActivity
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends one profile value of the child to the server: [kind] 0 the avatar, 1 the nickname. On
 * success the screen reloads from the server; on failure the server's message (or a generic one)
 * is shown and the screen reloads its stored state, which undoes the local change.
 */
class ChildSavePairHandler(
    private val activity: MelneLinActivity,
    private val value: String,
    completion: Any?,
    private val kind: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val result = runCatching {
            withContext(Dispatchers.IO) {
                DeviceUserApi(activity.manager, value, if (kind == 0) 1 else 2).execute()
            } as Response<*>
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val response = result.getOrNull()
        if (response != null && response.code == 200) {
            activity.requestRefresh(true)
        } else {
            val message = response?.message?.toString()?.takeIf { it.isNotBlank() }
                ?: activity.getString(R.string.child_settings_operation_failed)
            ToastUtils.show(message)
            activity.requestRefresh(false)
        }
        return Unit
    }
}
