// Stand-in for foundation's TextClassificationHelper34 (internal there) under the R8-renamed name
// KeyboardActionTask (kind 10) uses: [d] lets the classification's PendingIntent start its activity from the
// background.
package v0

import android.app.ActivityOptions

object p_2 {
    @JvmStatic
    fun d(options: ActivityOptions): ActivityOptions =
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
}
