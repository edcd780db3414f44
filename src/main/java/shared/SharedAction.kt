package shared

import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.UserConfigModel
import home.HomeFragment
import home.HomeListener
import manager.StrategySender
import com.briteto.parent.login.model.strategy.SettingItem

/**
 * Confirmed actions of the home tab on [device] with its stored [userConfig]. Kind 13: lock the
 * child's screen now (setting "ScreenLock" = "1").
 */
class SharedAction(
    private val device: BindUserModel,
    private val userConfig: UserConfigModel,
    private val fragment: HomeFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            13 -> {
                val item = SettingItem()
                item.name = "\u4e00\u952e\u9501\u5c4f"
                item.code = "ScreenLock"
                item.value = "1"
                item.isEnabled = true
                val controlModel = userConfig.controlModel
                StrategySender.send(device, controlModel, listOf(item), HomeListener(fragment, 1))
            }
        }
    }
}
