package app.events

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.datatransport.runtime.util.PriorityMapping
import javax.inject.Provider

/**
 * The SQLite store of transport events: transport_contexts, events (with event_payloads chunks and
 * event_metadata), log_event_dropped and global_log_event_state. Steps run through [inTransaction].
 */
class SqliteEventStore(
    private val openHelper: SQLiteOpenHelper,
    val clock: Clock,
    val config: EventStoreLimits,
    val packageNameProvider: Provider<String>
) {
    fun database(): SQLiteDatabase = openHelper.writableDatabase

    /** Runs [function] on the database in one transaction and returns its result. */
    fun inTransaction(function: ChildDevice): Any? {
        val db = database()
        db.beginTransaction()
        try {
            val result = function.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /** Adds [count] to the dropped-event counter of ([transportName], [reason]). */
    fun recordDroppedEvent(count: Long, reason: LogEventDropped.Reason, transportName: String) {
        inTransaction { database ->
            val db = database as SQLiteDatabase
            val args = arrayOf(transportName, reason.number.toString())
            val cursor = db.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args
            )
            val exists = try {
                cursor.count > 0
            } finally {
                cursor.close()
            }
            if (exists) {
                db.execSQL(
                    "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    arrayOf<Any>(count, transportName, reason.number)
                )
            } else {
                val values = ContentValues()
                values.put("log_source", transportName)
                values.put("reason", reason.number)
                values.put("events_dropped_count", count)
                db.insert("log_event_dropped", null, values)
            }
            null
        }
    }

    companion object {
        /** Guards [listeners]; listeners run while it is held. */
        @JvmField
        val lock = Any()

        /** Listeners handed every event written to a store, in the order they were added. */
        @JvmField
        val listeners: MutableList<(Any?) -> Unit> = ArrayList()

        /** Encoding of rows stored without payload_encoding. */
        @JvmField
        val DEFAULT_ENCODING: Encoding = Encoding.of("proto")

        /** The _id of the transport_contexts row matching [transportContext], or null. */
        @JvmStatic
        fun getTransportContextId(db: SQLiteDatabase, transportContext: TransportContext): Long? {
            val selection = StringBuilder("backend_name = ? and priority = ?")
            val args = arrayListOf(
                transportContext.backendName,
                PriorityMapping.toInt(transportContext.priority).toString()
            )
            val extras = transportContext.extras
            if (extras != null) {
                selection.append(" and extras = ?")
                args.add(Base64.encodeToString(extras, Base64.DEFAULT))
            } else {
                selection.append(" and extras is null")
            }
            val cursor = db.query(
                "transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(),
                null, null, null
            )
            try {
                return if (cursor.moveToNext()) cursor.getLong(0) else null
            } finally {
                cursor.close()
            }
        }
    }
}
