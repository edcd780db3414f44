/*
 * Removes a guardian or hands the master role to another guardian from FamilyMembersActivity. The
 * request runs on the IO dispatcher, and the result is handled back on the caller's context. On
 * success the local guardians list is patched first, then reloaded without a loading indicator. On
 * failure the server message, or a fallback string when it is blank, is toasted. Both branches end
 * by clearing the action-in-progress flag.
 */
package familymembers.ui

import app.melnelin.ChildRequestCoroutine
import app.ui.RequestCoroutine
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FamilyMembersActivity.removeMember(target: GuardianRelationship) {
    val result = withContext(Dispatchers.IO) {
        val child = manager.findDeviceUser()
        // When no child device is found, a failure result with code 0 is built locally and no
        // request is sent.
        if (child == null) FamilyMembersOperationResult(false, 0, "Child device not found")
        else manager.invokeForResult<Any?>(
            RequestCoroutine(manager, target.userId, child, 2)
        )
    }
    if (result.success) {
        guardians.value = guardians.value.filterNot { it.userId == target.userId }
        ToastUtils.show(getString(R.string.fm_remove_success))
        FamilyMembersActivity.loadGuardians(this, showLoading = false)
    } else {
        ToastUtils.show(result.message.ifBlank { getString(R.string.fm_operation_failed) })
    }
    setActionInProgress(false)
}

internal suspend fun FamilyMembersActivity.transferMaster(target: GuardianRelationship) {
    val result = withContext(Dispatchers.IO) {
        manager.invokeForResult<Any?>(
            ChildRequestCoroutine(manager, target.userId, 2)
        )
    }
    if (result.success) {
        guardians.value.forEach { it.isMaster = it.userId == target.userId }
        // isMaster was changed in place on the existing items, so a copied list is assigned to
        // give guardians.value a new list instance.
        guardians.value = guardians.value.toList()
        isPrimaryGuardian.value = false
        ToastUtils.show(getString(R.string.fm_transfer_success))
        FamilyMembersActivity.loadGuardians(this, showLoading = false)
    } else {
        ToastUtils.show(result.message.ifBlank { getString(R.string.fm_operation_failed) })
    }
    setActionInProgress(false)
}
