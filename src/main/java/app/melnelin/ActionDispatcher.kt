package app.melnelin

import com.briteto.parent.login.model.DeviceListModel
import com.youth.banner.adapter.a_2
import home.HomeFragment

/**
 * Click actions keyed by [kind]. 24, the confirm button of the home tab's unbind dialog
 * (SettingsActionLambda kind 2): closes the dialog, then removes the binding of [second] (the unfinished
 * device, a DeviceListModel) for [first] (the HomeFragment).
 */
class ActionDispatcher(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            24 -> {
                val fragment = first as HomeFragment
                fragment.setSelectedDevice(null)
                a_2(6, fragment, second as DeviceListModel).onClick(null)
            }
        }
    }
}
