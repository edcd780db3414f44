/*
 * Drives the health device password screen by running the branch chosen by actionId on each tap.
 * State lives on the activity: isCreating and isQuerying block repeat launches, and
 * cooldownSeconds with handler and cooldownRunnable drive the countdown. refreshViews redraws the
 * screen from those flags. Password creation and queries are launched on the activity's queryScope
 * with Dispatchers.IO, and HealthDevicePasswordMgr keeps the time of the last manual query across
 * taps.
 */
package app.login.check

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import help.HelpCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge

/**
 * Click handlers of HealthDevicePasswordActivity, selected by actionId.
 */
class HealthDevicePasswordClickListener(
    val activity: HealthDevicePasswordActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ins = activity
        when (actionId) {
            0 -> {
                ins.finish()
            }
            1 -> {
                HelpCenter.open(ins)
            }
            2 -> {
                MKWebViewActivity.start(ins, AppUrls.docUrl("harmony-device-usage-password"), MkWebBridge)
            }
            3 -> {
                MKWebViewActivity.start(ins, AppUrls.docUrl("remove-harmony-device-usage-password"), MkWebBridge)
            }
            4 -> {
                // The flag is set and the views refreshed before the launch, so a second tap while
                // creation is pending does nothing.
                if (!ins.isCreating) {
                    ins.isCreating = true
                    ins.refreshViews()
                    ins.queryScope.launch(Dispatchers.IO, block = CreatePasswordCoroutine(ins, null))
                }
            }
            5 -> {
                // HealthPasswordCheckListener receives the outcome of the security check made
                // under the key HealthDevicePassword.
                SecuritySettingManager.instance.checkWhen("HealthDevicePassword", ins, HealthPasswordCheckListener(ins))
            }
            6 -> {
                // A missing record, a missing question and a string that is blank after trim all
                // lead to the empty-copy toast.
                val question = ins.record?.normalizedQuestion?.trim() ?: ""
                if (question.isEmpty()) {
                    ToastUtils.show(ins.getString(R.string.health_device_password_copy_empty))
                } else {
                    // The literal "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                    val clipboard = ins.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("securityQuestion", question))
                    ToastUtils.show(ins.getString(R.string.health_device_password_copy_success))
                }
            }
            else -> {
                val runnable = ins.cooldownRunnable
                val handler = ins.handler
                // While a query is running, every tap on this action is ignored before the input
                // is even read.
                if (!ins.isQuerying) {
                    val question = ins.binding.etQuestion.text?.toString()?.trim() ?: ""
                    if (question.isEmpty()) {
                        ToastUtils.show(ins.getString(R.string.health_device_password_question_hint))
                    } else {
                        // Manual queries are limited to one per 20 seconds
                        val remainSeconds = HealthDevicePasswordMgr.instance.getManualQueryRemainSeconds(20000L)
                        // Example: if 15 seconds remain, the countdown restarts at 15, the toast
                        // shows 15, and no query is sent.
                        if (remainSeconds > 0) {
                            ins.cooldownSeconds = remainSeconds
                            // Removing the runnable before posting it keeps at most one pending
                            // copy in the handler queue, so the countdown does not run twice.
                            handler.removeCallbacks(runnable)
                            handler.post(runnable)
                            ins.updateCooldownText()
                            ToastUtils.show(
                                ins.getString(R.string.health_device_password_query_later, remainSeconds)
                            )
                        } else {
                            // The query time is recorded before the launch, and the
                            // cooldownSeconds value of 20 matches the 20000 ms window passed
                            // above.
                            HealthDevicePasswordMgr.instance.markManualQueryTime()
                            ins.cooldownSeconds = 20
                            handler.removeCallbacks(runnable)
                            handler.post(runnable)
                            ins.isQuerying = true
                            ins.isManualQuery = true
                            // The previous password is cleared so it is not shown while the new
                            // query runs.
                            ins.binding.tvPassword.text = ""
                            ins.refreshViews()
                            ins.queryScope.launch(Dispatchers.IO, block = QueryPasswordCoroutine(question, ins, null))
                        }
                    }
                }
            }
        }
    }
}
