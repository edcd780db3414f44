package familymembers.ui

import com.briteto.parent.familymembers.FamilyMembersActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Kind 0 reloads the guardians; other kinds count the pending value down once per second.
class CountdownCoroutine(
    val activity: FamilyMembersActivity,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> activity.loadGuardians(showLoading = true)
            else -> while (activity.getPendingCount() > 0) {
                // The delay comes before each decrement, so a count of 3 reaches 0 after about 3
                // seconds. A count of 0 or less does nothing.
                delay(1000L)
                activity.pendingCount.value = activity.getPendingCount() - 1
            }
        }
    }
}
