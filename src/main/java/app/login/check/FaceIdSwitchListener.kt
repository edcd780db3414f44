/*
 * Handles the result of a device-credential check attached to the face-ID switch on the security
 * settings screen. On failure it logs the message, shows it as a toast and inverts the toggle. On
 * success it logs, copies the toggle's checked state into the shared user app config model, and
 * asks AppSettingMgr to persist the model. A MultiTypeHandler built from the toggle and activity
 * is passed with that update.
 */
package app.login.check

import androidx.appcompat.widget.SwitchCompat
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogFormatter
import app.util2.MultiTypeHandler

/**
 * 人脸ID开关监听器
 */
class FaceIdSwitchListener(
    private val toggle: SwitchCompat,
    private val activity: SecuritySettingActivity
) : SecuritySettingManager.OnCheckListener {
    
    /**
     * Logging is launched on the IO dispatcher, so the toast and the toggle inversion below do not
     * wait for the log write.
     */
    override fun checkFail(message: String) {
        val logMessage = "checkDeviceCredential checkFail message = $message"
        LogFormatter.logScope("SecuritySettingActivity", "tag", logMessage, "msg").launch(Dispatchers.IO) {
            LogFormatter.write("INFO", "SecuritySettingActivity", logMessage)
        }
        ToastUtils.show(message)
        
        // 恢复开关状态
        toggle.isChecked = !toggle.isChecked
    }
    
    override fun checkSuccess() {
        LogFormatter.logScope("SecuritySettingActivity", "tag", "checkDeviceCredential checkSuccess", "msg")
            .launch(Dispatchers.IO) {
                LogFormatter.write("INFO", "SecuritySettingActivity", "checkDeviceCredential checkSuccess")
            }
        
        // 更新数据模型
        AppSettingMgr.getInstance().userAppConfigModel?.privacyFaceId = toggle.isChecked
        
        // The model is changed in memory first, so the update call sends the new privacyFaceId
        // value; when userAppConfigModel is null the assignment is skipped but the update is still
        // requested.
        AppSettingMgr.getInstance().updateUserAppConfigModel(MultiTypeHandler(5, toggle, activity))
    }
}
