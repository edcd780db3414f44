/*
 * Receives values pushed to the child device list screen and acts on them according to actionId.
 * The payload type depends on the branch: actions 0 and 1 expect a BindUserModel and every other
 * id expects a BindInfoModel, so a value of the wrong type throws ClassCastException. Results go
 * back into the activity's binding and adapter, or on to MelneLinActivity and LoginMgr.
 */
package app.login.check

import android.view.View
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.me.ChildDeviceListActivity
import app.control.LoginMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import device.FrequencyLimiter
import logging.LogWriteCoroutine

/**
 * Callbacks of ChildDeviceListActivity, selected by actionId.
 */
class ChildDeviceListObserver(
    val activity: ChildDeviceListActivity,
    val actionId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val ins = activity
        when (actionId) {
            0 -> {
                val model = p1 as BindUserModel
                val tag = "ChildDeviceListActivity"
                val msg = "Manage device clicked: " + model.name
                CoroutineScope(Dispatchers.IO).launch(
                    Dispatchers.IO,
                    block = LogWriteCoroutine("DEBUG", tag, msg, null, 8)
                )
                // Navigation uses deviceUserId; the name only appears in the debug entry that is
                // written in the background.
                MelneLinActivity.start(ins, model.deviceUserId)
            }
            1 -> {
                val model = p1 as BindUserModel
                // Selection goes ahead only when FrequencyLimiter.isFastClick returns false for
                // the key selectUserModel; otherwise the tap is dropped without any feedback.
                if (!FrequencyLimiter.isFastClick(10000L, 4, "selectUserModel", true)) {
                    LoginMgr.instance.selectUserModel(model, ins)
                }
            }
            else -> {
                val model = p1 as BindInfoModel
                val tag = "ChildDeviceListActivity"
                val msg = "Bind info updated, device count: " + model.deviceUserList.size
                CoroutineScope(Dispatchers.IO).launch(
                    Dispatchers.IO,
                    block = LogWriteCoroutine("DEBUG", tag, msg, null, 8)
                )
                // Show the empty view when no device is bound, the list otherwise
                if (model.deviceUserList.isEmpty()) {
                    ins.binding.recyclerView.visibility = View.GONE
                    ins.binding.tvEmptyHint.visibility = View.VISIBLE
                } else {
                    ins.binding.recyclerView.visibility = View.VISIBLE
                    ins.binding.tvEmptyHint.visibility = View.GONE
                    // submitList is only called with a non-empty list; on the empty path the
                    // adapter keeps whatever list it already held, hidden behind tvEmptyHint.
                    ins.adapter.submitList(model.deviceUserList)
                }
            }
        }
    }
}
