package app.activity.actions

import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.drabelia.mkbase.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The temporary-access call the screen starts once it has set isEnabling: kind 0 restores control of
 * the child's device, any other kind grants access for [durationMillis]. A failure shows its message;
 * either way the state is reloaded and isEnabling is cleared.
 */
class ChildDeviceHolder(
    @JvmField val activity: TemporaryAccessActivity,
    @JvmField val durationMillis: Long,
    completion: Any? = null,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            withContext(Dispatchers.IO) {
                if (kind == 0) activity.manager.restoreControl() else activity.manager.grantAccess(durationMillis)
            }
        }.onFailure { throwable ->
            throwable.message?.let { ToastUtils.show(it) }
        }
        activity.refreshAccessState()
        activity.isEnabling = false
    }
}
