package app.coroutine

import app.control.ResultCallback
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.strategy.SettingItem
import manager.StrategySender

/**
 * Sends changed settings of [user]'s rules for [controlMode] to the server (StrategySender); the
 * outcome goes to [callBack] on the main thread.
 */
class UpdateSettingsJob(
    private val user: BindUserModel,
    private val settingItems: List<SettingItem>,
    private val controlMode: String,
    private val callBack: ResultCallback?,
) {
    fun invoke() {
        StrategySender.send(user, controlMode, settingItems, callBack)
    }
}
