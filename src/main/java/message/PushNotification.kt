package message

/** A push message to be shown as a notification, as parsed from the push payload. */
class PushNotification {
    var messageId: String? = null
    var appId: String? = null
    var taskId: String? = null
    var extData: String? = null
    var messageSource: String? = null
    var title: String? = null
    var content: String? = null
    var messageType: Int = 0
    /** 1 opens the app, 2 an activity, 3 a url, 4 nothing. */
    var openType: Int = 1
    var url: String? = null
    var activity: String? = null
    var notificationId: Int = 0
    var channel: String? = null
    var group: String? = null
    var extraMap: MutableMap<String, String?>? = null

    /** Notification priority (-2 .. 2); text that is not a number leaves it unchanged. */
    var priority: Int = 0
        private set

    fun setPriority(value: String?) {
        value?.trim()?.toIntOrNull()?.let { priority = it.coerceIn(-2, 2) }
    }
}
