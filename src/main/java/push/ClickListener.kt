package push

import java.util.Random

/** Shared state of the push notifications: the click action and the notification id counter. */
object ClickListener {
    /** Action of the intents a notification click or delete sends. */
    @JvmField
    var action: String = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED"

    /** Next id for notifications without group or notify id; 0 until seeded. */
    @JvmField
    var notificationIdSeed: Int = 0

    @JvmField
    var random: Random = Random(System.currentTimeMillis())
}
