package notify

import android.app.Notification

/** Holds the callback told when a posted notification is replaced by a new one. */
open class NotificationHost(@JvmField val callback: UpdateCallback) {
    fun interface UpdateCallback {
        fun onUpdate(old: Notification?, new: Notification?)
    }
}
