/*
 * Packs zero-argument callbacks for FamilyMembersActivity into one Function0. Selector 0 returns a
 * child user id, resolved first from the launching intent and then from LoginMgr's bind info. The
 * remaining selectors clear the activity's pending dialog or notice, reset the selected
 * relationship, or launch a refresh.
 */
package familymembers.ui

import androidx.lifecycle.lifecycleScope

import app.control.LoginMgr

import com.briteto.parent.familymembers.FamilyMembersActivity

import kotlinx.coroutines.launch

// One class for several callbacks of the activity; `action` picks which one runs.
class FamilyMembersAction(
    val activity: FamilyMembersActivity,
    val action: Int,
) : Function0<Any> {
    /**
     * Only selector 0 yields a String, and the others yield Unit, so a caller must know which
     * selector it built before using the result.
     */
    override fun invoke(): Any {
        when (this.action) {
            0 -> {
                var stringExtra = activity.intent.getStringExtra("child_user_id")
                if (stringExtra == null)
                    stringExtra = ""
                // A non-blank intent extra wins outright, while a missing extra becomes empty and
                // falls through to the stored bind info.
                if (!stringExtra.isBlank()) return stringExtra
                val bindInfoModel = LoginMgr.instance.getBindInfoModel()
                // Prefer the user that is stored as the selected bind user
                val bindUserModel = bindInfoModel.deviceUserList.firstOrNull {
                    it.deviceUserId == LoginMgr.instance.getSelectBindUserId2()
                }
                val deviceUserId = bindUserModel?.deviceUserId
                if (deviceUserId != null) {
                    return deviceUserId
                }
                // Otherwise fall back to the user flagged as selected
                val selectedUserModel = bindInfoModel.deviceUserList.firstOrNull { it.isSelected }
                // Yields an empty string when neither rule matches, for example when
                // deviceUserList is empty.
                return selectedUserModel?.deviceUserId ?: ""
            }

            1 -> {
                // Dismissal is skipped while an action is in progress, whereas selector 4 clears
                // the dialog unconditionally.
                if (!activity.isActionInProgress()) {
                    activity.pendingDialog.value = null
                }
                return Unit
            }

            // Selectors 2, 5 and 6 perform the same reset of the notice text.
            2 -> {
                activity.pendingNotice.value = ""
                return Unit
            }

            3 -> {
                activity.setSelectedRelationship(null)
                return Unit
            }

            4 -> {
                activity.pendingDialog.value = null
                return Unit
            }

            5 -> {
                activity.pendingNotice.value = ""
                return Unit
            }

            6 -> {
                activity.pendingNotice.value = ""
                return Unit
            }

            7 -> {
                activity.setSelectedRelationship(null)
                return Unit
            }

            else -> {
                // Any selector outside 0 to 7, such as 8 or -1, starts RefreshTask in the
                // activity's lifecycle scope.
                activity.lifecycleScope.launch(block = RefreshTask(activity, null, 0))
                return Unit
            }
        }
    }
}
