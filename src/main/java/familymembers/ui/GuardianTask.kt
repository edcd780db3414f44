package familymembers.ui

import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.melnelin.manager.GuardianRelationship
import kotlinx.coroutines.CoroutineScope

/**
 * The work a confirmed GuardianAction starts (the caller has already set actionInProgress): kind 0
 * removes [relationship]'s guardian (removeMember), kind 1 makes it the master (transferMaster).
 */
class GuardianTask(
    private val activity: FamilyMembersActivity,
    private val relationship: GuardianRelationship,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            activity.removeMember(relationship)
        } else {
            activity.transferMaster(relationship)
        }
    }
}
