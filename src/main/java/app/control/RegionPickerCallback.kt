package app.control

import kotlinx.coroutines.CoroutineScope

/**
 * A scheduled switch point was reached (control mode, limit, suspend end or kept app): the
 * selected child's state is evaluated again.
 */
class RegionPickerCallback(private val scope: CoroutineScope) {
    suspend fun invoke() {
        RefreshCoroutine().checkTimeSwitch()
    }
}
