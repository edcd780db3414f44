/*
 * Routes events for MelneLinActivity by caseId, casting p to the type each case expects: bind
 * info, a user id, an age index, a device state, title text or a toggle flag. A p of the wrong
 * type makes the cast throw. Cases 1, 3 and 4 rebuild the bind user from c.manager.buildSnapshot()
 * and keep the current one when the snapshot is null. Case 0 applies a snapshot only when it is
 * non-null and otherwise may finish the screen. The last two cases turn a toggle into a
 * SuspendControlTask, which is either run at once or wrapped in a ConfirmRequest handed to
 * setPendingDialog.
 */
package app.melnelin

import app.control.LoginMgr
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import androidx.compose.runtime.MutableState as MutableValueState
import strings.StringUtils as StringTruncateUtils
import strings.StringUtils

/**
 * Listener for MelneLinActivity. caseId picks the event and the type expected for p.
 */
class MelneLinCallback2(val activity: MelneLinActivity, val caseId: Int) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        val c = activity
        when (caseId) {
            0 -> {
                val model = p as BindInfoModel
                // A null snapshot starts the membership check below; a non-null one is applied by
                // the let at the end of this case.
                val bindUser = c.manager.buildSnapshot()
                if (bindUser == null) {
                    // Close the screen when the child is no longer among the bound users
                    val userList = model.deviceUserList as Iterable<BindUserModel>
                    var shouldFinish = false
                    // An empty collection cannot contain the child, so the screen finishes without
                    // iterating.
                    if (userList is Collection<*> && userList.isEmpty()) {
                        shouldFinish = true
                    } else {
                        // The loop leaves shouldFinish false once an element's deviceUserId equals
                        // getChildUserId(), and sets it when the iterator runs out first. For ids
                        // [a, b] and child c, both comparisons fail, hasNext turns false, and the
                        // activity finishes.
                        val item = userList.iterator()
                        do {
                            if (!item.hasNext()) {
                                shouldFinish = true
                                break
                            }
                        } while (item.next().deviceUserId != c.getChildUserId())

                    }
                    if (shouldFinish) {
                        c.finish()
                    }
                }
                // When the snapshot is null and the child is still listed, the bind user is left
                // unchanged.
                bindUser?.let {
                    c.setBindUser(it)
                }
            }

            1 -> {
                // p is a user id, and only an id equal to this screen's child id triggers the
                // refresh.
                if (p as String == c.getChildUserId()) {
                    val bindUser = c.manager.buildSnapshot()
                    c.setBindUser(bindUser ?: c.getBindUser())
                }
            }

            2 -> {
                c.ageSelection.intValue = p as Int
            }

            3 -> {
                // A null model, or one for another user, still refreshes when LoginMgr's
                // selectBindUserId2 is this child; otherwise the case returns early without
                // touching the bind user.
                val model = p as DeviceStateModel?
                if (model?.userId != c.getChildUserId()) {
                    if (LoginMgr.instance.selectBindUserId2 != c.getChildUserId()) {
                        return
                    }
                }
                val bindUser = c.manager.buildSnapshot()
                c.setBindUser(bindUser ?: c.getBindUser())
            }

            4 -> {
                // Refreshes only while this child is the bound user selected in LoginMgr.
                if (LoginMgr.instance.selectBindUserId2 == c.getChildUserId()) {
                    val bindUser = c.manager.buildSnapshot()
                    c.setBindUser(bindUser ?: c.getBindUser())
                }
            }

            5 -> {
                val text = p as String
                // The title state receives the result of truncate with the limit argument 20, not
                // the raw text.
                val timeText = StringTruncateUtils.truncate(20, text)
                (c.pageTitle as MutableValueState<String>).value = timeText
            }

            6 -> {
                val suspended = p as Boolean
                val bindUser = c.getBindUser()
                if (bindUser != null) {
                    // Refuse a new toggle within five seconds of the previous one
                    val waitMs = System.currentTimeMillis() - (c.hideIconLock.getValue(c, MelneLinActivity.propertyDelegates[1]) as Number).toLong()
                    // hideIconLock holds a millisecond time read through propertyDelegates[1].
                    // With a stored 10000 and a clock of 13000, waitMs is 3000, which is below
                    // 5000, so the toast is shown and no task is built.
                    if (waitMs < 5000L) {
                        ToastUtils.show(c.getString(R.string.child_settings_wait_five_seconds))
                    } else {
                        val request = SuspendControlTask(c, bindUser, suspended)
                        // Only a true flag goes through a confirmation dialog, whose countdown
                        // stays at 0; false runs the task at once.
                        if (suspended) {
                            c.setPendingDialog(ConfirmRequest(c.getString(R.string.child_settings_show_icon), c.getString(R.string.child_settings_show_icon_warning), action = request))
                        } else {
                            request.invoke()
                        }
                    }
                }
            }

            else -> {
                // Handles caseId 7 and any other value not matched above.
                val suspended = p as Boolean
                val bindUser = c.getBindUser()
                if (bindUser != null) {
                    // The bind user's own channel is used unless it is blank, in which case the
                    // device state's channel is taken.
                    val channel = bindUser.bindUser.channel.let { if (StringUtils.isBlank(it)) bindUser.deviceState.channel else it }
                    // The comparison is on the uppercased channel, so a lowercase value such as
                    // xsj also matches.
                    val supportedChannel = channel.uppercase().let { it == "XSJ" || it == "GENERAL" }
                    if (supportedChannel) {
                        // Both directions need confirmation here; the dialog's title and message
                        // follow the suspended flag.
                        val title = if (suspended) c.getString(R.string.child_settings_pause_control) else c.getString(R.string.child_settings_resume_control)
                        val message = if (suspended) c.getString(R.string.child_settings_pause_warning) else c.getString(R.string.child_settings_resume_warning)
                        val request = SuspendControlTask(suspended, c, bindUser)
                        c.setPendingDialog(ConfirmRequest(title, message, action = request))
                    } else {
                        ToastUtils.show(c.getString(R.string.child_settings_feature_unavailable))
                    }
                }
            }
        }
    }
}
