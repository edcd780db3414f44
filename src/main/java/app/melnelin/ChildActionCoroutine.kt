/*
 * Runs one of four suspend actions on an untyped target chosen by kind. Each branch casts the
 * target to the type it expects, so a kind paired with the wrong target throws ClassCastException.
 * The refresh flag means something different in each branch: it forces a manager refresh, is
 * passed to loadAsync, collapses the selection after a copy, or suppresses the timer restart.
 * Branches 0 and 1 reset their activity flags in finally, so the flags are cleared even when the
 * load throws or is cancelled.
 */
package app.melnelin

import selection.HandleState
import selection.TextFieldSelectionManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.getSelectedText
import app.observers.SortOrder
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.screenshot.ScreenMonitorActivity

// 合并的挂起闭包，kind 选择分支：
// 0 = MelneLinActivity 拉取监护关系
// 1 = ChildUnbindUninstallActivity 加载解绑数据
// 2 = TextFieldSelectionManager 复制选中文本
// 3 = ScreenMonitorActivity 刷新屏幕监控
internal class ChildActionCoroutine(
    private val target: Any,
    private val refresh: Boolean,
    private val kind: Int
) {

    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as MelneLinActivity
                try {
                    // A failed load forces isSubGuardian to false, so a value left over from an
                    // earlier successful load does not survive.
                    app.cyreria.SettingsRefreshTask(activity.manager, 0).loadRelationships()
                        .onSuccess { statuses ->
                            activity.guardianRelationships = statuses.sortedWith(SortOrder(1))
                            // This runs after guardianRelationships is replaced, and it is true
                            // exactly when guardianMasterFlag is non-null at that point.
                            activity.isSubGuardian = activity.guardianMasterFlag != null
                        }
                        .onFailure { activity.isSubGuardian = false }
                    // The refresh runs after both success and failure, because the Result
                    // callbacks do not throw.
                    if (refresh) activity.manager.ensureRefresh()
                } finally {
                    activity.dataRequested = false
                }
            }
            1 -> {
                val activity = target as ChildUnbindUninstallActivity
                try {
                    // Only a success overwrites guardianState, so after a failure the previous
                    // state stays, yet unbindDone is still set to true.
                    activity.manager.loadAsync(refresh).onSuccess { activity.guardianState = it }
                } finally {
                    activity.requestInFlight = false
                    activity.unbindDone = true
                }
            }
            2 -> {
                val manager = target as TextFieldSelectionManager
                // A collapsed selection (start equals end) has nothing to copy, so neither the
                // clipboard nor the value is touched.
                if (manager.value.selection.collapsed) return
                manager.clipboard?.setClipEntry(g0.d_2.a(manager.value.getSelectedText()))
                // 复制后取消选区，光标移到选区末尾
                if (refresh) {
                    // max is the larger end of the range, so a selection with start 7 and end 3
                    // leaves the cursor at 7.
                    val newCursorOffset = manager.value.selection.max
                    val newValue = manager.createTextFieldValue(
                        manager.value.annotatedString,
                        TextRange(newCursorOffset, newCursorOffset)
                    )
                    manager.onValueChange(newValue)
                    manager.v = newValue.selection
                    manager.setHandleState(HandleState.None)
                }
            }
            else -> {
                val activity = target as ScreenMonitorActivity
                // isRefreshing is cleared only after refreshScreenDuration returns, and the timer
                // restarts only when refresh is false.
                activity.refreshScreenDuration()
                activity.isRefreshing = false
                if (!refresh) activity.restartScreenTimer()
            }
        }
    }
}
