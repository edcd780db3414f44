package app.manager

import app.cyreria.MelneLinRepository
import app.cyreria.SettingsRefreshTask
import com.briteto.parent.login.model.strategy.SettingItem
import kotlinx.coroutines.CoroutineScope

/** The child-settings manager's static helpers (the repository is [MelneLinRepository]). */
internal object MelneLinManager {
    /** One setting item to send to the child; built like the repository's own items (enabled). */
    @JvmStatic
    fun buildCommand(code: String, name: String, value: String): SettingItem =
        MelneLinRepository("").createSettingItem(code, name, value)
}

/**
 * Runs the repository's [SettingsRefreshTask] of [kind] as a coroutine body (the continuation
 * slot is always null) and returns what that task returns.
 */
internal class ManagerTaskCoroutine(
    val manager: MelneLinRepository,
    continuation: Nothing?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = SettingsRefreshTask(manager, kind).execute()
}
