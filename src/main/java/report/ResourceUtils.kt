package report

import android.content.Context
import android.util.Log
import messages.StatisticEvent

/** Push statistics reporting. No push vendor service runs here to receive them, so they are logged. */
object ResourceUtils {
    @JvmStatic
    fun reportEvents(context: Context?, events: List<StatisticEvent>) {
        for (event in events) {
            Log.d("PushStatistics", "${context?.packageName}: $event")
        }
    }
}
