package app.melnelin

import kotlinx.coroutines.CoroutineScope

/**
 * Runs ChildActionCoroutine [kind] for [activity] as a launched block: kind 0 loads a
 * MelneLinActivity's guardian relationships (with [refresh] the child's settings are refreshed
 * afterwards), kind 1 loads a ChildUnbindUninstallActivity's unbind data. Launched through
 * CoroutineLauncher.
 */
class LoadRelationshipsTask(
    val activity: Any,
    val refresh: Boolean,
    completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        ChildActionCoroutine(activity, refresh, kind).invoke()
        return Unit
    }
}
