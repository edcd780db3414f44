/*
 * Gives a shared holder instance plus a companion function that runs UpdateSettingsJob on IO,
 * passing the user, setting items, control mode and callback.
 */
package app.control

import app.coroutine.UpdateSettingsJob
import com.briteto.parent.login.model.BindUserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SettingsUpdater {
    companion object {
        val instance: SettingsUpdater = SettingsUpdaterHolder.holder

        fun updateUserSettings(userModel: BindUserModel, controlMode: String, settingItems: List<SettingItemModel>, callBack: ResultCallback) {
            // The job receives the items before the mode, which is the reverse of this function's
            // parameter order.
            MainScope().launch(Dispatchers.IO) { UpdateSettingsJob(userModel, settingItems, controlMode, callBack).invoke() }
        }
    }
}
