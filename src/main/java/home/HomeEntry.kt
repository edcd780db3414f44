package home

import android.app.Activity

/** What the home tab's floating service button opens: the customer-service chat its unread badge counts. */
object HomeEntry {
    @JvmStatic
    fun open(activity: Activity) {
        UserInfoWebLauncher.openUserInfoWeb(activity)
    }
}
