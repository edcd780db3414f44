package familymembers.ui

import com.briteto.parent.familymembers.FamilyMembersActivity
import kotlinx.coroutines.CoroutineScope

/**
 * A reload of the guardians; [arg] is not read by kind 0. Kind 0 shows the spinner while loading (as the first
 * load and a retry do), other kinds keep the rows visible.
 */
class RefreshTask(
    private val activity: FamilyMembersActivity,
    private val arg: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.loadGuardians(showLoading = kind == 0)
    }
}
