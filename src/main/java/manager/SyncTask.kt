package manager

import app.control.LoginMgr
import app.control.UserDataManager
import kotlinx.coroutines.CoroutineScope

/**
 * Background refresh of the home tab's data, by [kind]:
 * 2 banners, control tips, customer-service unread count and the membership reminder;
 * 5 the selected child device's state.
 * [arg] and [flags] are kept for the callers' signature.
 */
class SyncTask(
    private val kind: Int,
    private val arg: Any? = null,
    private val flags: Int = 0,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = UserDataManager.instance
        when (kind) {
            2 -> {
                data.loadBanners()
                data.buildControlTips()
                data.refreshCustomerServiceUnread()
                data.refreshVipExpirationReminder()
            }
            5 -> {
                val user = LoginMgr.instance.selectedBindUser ?: return
                data.checkDeviceStateDataUpdate(user, "RefreshTimer")
            }
        }
    }
}
