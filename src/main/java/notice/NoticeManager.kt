package notice

import android.app.Activity
import app.control.UserDataManager
import home.UserInfoWebLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Messages from customer service to the parent. They are read on the customer-service page; the
 * unread count is UserDataManager's.
 */
class NoticeManager {

    /** Reloads the unread count. */
    fun refresh() {
        MainScope().launch(Dispatchers.IO) { UserDataManager.instance.refreshCustomerServiceUnread() }
    }

    /** Opens the customer-service page where the notices are shown. */
    fun showNotice(activity: Activity) {
        UserInfoWebLauncher.openUserInfoWeb(activity)
    }

    companion object {
        @JvmStatic
        val instance: NoticeManager by lazy { NoticeManager() }
    }
}
