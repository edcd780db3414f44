package app.melnelin

import com.briteto.parent.melnelin.MelneLinActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the child's guardian relationships for [activity] (ChildActionCoroutine kind 0); with
 * [refresh] the child's settings are refreshed afterwards. Launched through CoroutineLauncher.
 */
class LoadRelationshipsTask(
    val activity: MelneLinActivity,
    val refresh: Boolean,
    completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        ChildActionCoroutine(activity, refresh, kind).invoke()
        return Unit
    }
}
