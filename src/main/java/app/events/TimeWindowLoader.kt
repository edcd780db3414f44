package app.events

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow

/** Reads the time window of the client metrics: from the last metrics upload up to [nowMs]. */
class TimeWindowLoader(private val nowMs: Long) : ChildDevice {
    override fun apply(database: Any?): Any? {
        val cursor = (database as SQLiteDatabase).rawQuery(
            "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
            arrayOf<String>()
        )
        try {
            val startMs = if (cursor.moveToNext()) cursor.getLong(0) else 0L
            return TimeWindow.newBuilder().setStartMs(startMs).setEndMs(nowMs).build()
        } finally {
            cursor.close()
        }
    }
}
