/*
 * Handles the credential check attached to the device-password switch. On failure it logs the
 * message, shows it as a toast and inverts the toggle. On success it logs, stores the toggle state
 * as privacyDevicePwd in the shared config model, and asks AppSettingMgr to persist it with a
 * Holder built from the toggle and the activity.
 */
package app.login.check

import androidx.appcompat.widget.SwitchCompat
import app.data.Holder
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogFormatter

/**
 * 设备密码开关监听器
 */
class SecuritySwitchListener(
    private val toggle: SwitchCompat,
    private val activity: SecuritySettingActivity
) : SecuritySettingManager.OnCheckListener {
    
    /**
     * This flow matches the face-ID listener except for the config field it writes and the holder
     * class it passes.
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
        AppSettingMgr.getInstance().userAppConfigModel?.privacyDevicePwd = toggle.isChecked
        
        // The update is requested even when userAppConfigModel is null and the assignment above
        // was skipped.
        AppSettingMgr.getInstance().updateUserAppConfigModel(Holder(5, toggle, activity))
    }
}
