package app.cyreria

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object GuardSettingsUpdater {

    /** Submits the value; when the update succeeds it is applied to the local settings on the main thread. */
    fun updateLanguage(manager: MelneLinRepository, value: String): suspend CoroutineScope.() -> MelneLinOperationResult = {
        val result = MelneLinRepository.runRequest(manager) { manager.uploadLanguage(value) }
        if (result.success) {
            // copy keeps every other field and replaces only language. A failed update leaves the
            // local settings untouched.
            val change = { settings: MelneLin -> settings.copy(language = value) }
            // Main.immediate runs in place when the caller is already on the main thread, with no
            // extra dispatch.
            withContext(Dispatchers.Main.immediate) { manager.applySettings(change) }
        }
        result
    }

    /** Submits the value; when the update succeeds it is applied to the local settings on the main thread. */
    fun updateScreenSync(manager: MelneLinRepository, value: String): suspend CoroutineScope.() -> MelneLinOperationResult = {
        val result = MelneLinRepository.runRequest(manager) { manager.uploadScreenSync(value) }
        if (result.success) {
            val change = { settings: MelneLin -> settings.copy(screenSync = value) }
            withContext(Dispatchers.Main.immediate) { manager.applySettings(change) }
        }
        result
    }
}
