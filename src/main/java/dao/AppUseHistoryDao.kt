package dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import app.data.CleanupStatement
import app.data.LocationGeoInsertAdapter
import com.briteto.parent.dashboard.model.AppUseHistoryTable

/** Room DAO of the `appUseHistoryTable` table (one row per app-use span of a child device). */
class AppUseHistoryDao(@JvmField val db: RoomDatabase) {
    private val insertAdapter = LocationGeoInsertAdapter(db, 0)

    /** DELETE FROM appUseHistoryTable WHERE StartTimeStamp < ? */
    @JvmField
    val deleteBeforeStatement: SharedSQLiteStatement = CleanupStatement(db, 0)

    /** Replaces rows with the same TimePackageKey. */
    fun insertAll(list: List<AppUseHistoryTable>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertAdapter.insert(list)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Spans of [userId] that started within [startTime, endTime] (epoch millis). */
    fun getAppUseHistory(startTime: Long, endTime: Long, userId: String): List<AppUseHistoryTable> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM appUseHistoryTable WHERE UserId = ? AND StartTimeStamp >= ? AND StartTimeStamp <= ? ORDER BY StartTimeStamp",
            3
        )
        query.bindString(1, userId)
        query.bindLong(2, startTime)
        query.bindLong(3, endTime)
        db.assertNotSuspendingTransaction()
        val cursor = dbQuery(db, query, false, null)
        try {
            val result = ArrayList<AppUseHistoryTable>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(read(cursor))
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun deleteBefore(timeStamp: Long) {
        db.assertNotSuspendingTransaction()
        val stmt = deleteBeforeStatement.acquire()
        stmt.bindLong(1, timeStamp)
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            deleteBeforeStatement.release(stmt)
        }
    }

    private fun read(c: Cursor): AppUseHistoryTable {
        fun s(name: String): String {
            val i = getColumnIndexOrThrow(c, name)
            return if (c.isNull(i)) "" else c.getString(i)
        }
        fun l(name: String): Long = c.getLong(getColumnIndexOrThrow(c, name))
        return AppUseHistoryTable().apply {
            timePackageKey = s("TimePackageKey")
            createTime = s("CreateTime")
            deviceId = s("DeviceId")
            userId = s("UserId")
            packageName = s("PackageName")
            packageIcon = s("PackageIcon")
            className = s("ClassName")
            packageLabel = s("PackageLabel")
            versionName = s("VersionName")
            versionCode = l("VersionCode")
            start = s("Start")
            startTimeStamp = l("StartTimeStamp")
            end = s("End")
            endTimeStamp = l("EndTimeStamp")
            duration = l("Duration")
            useType = s("UseType")
        }
    }
}
