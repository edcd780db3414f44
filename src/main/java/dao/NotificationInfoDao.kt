package dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import app.data.LocationGeoInsertAdapter
import com.briteto.parent.dashboard.model.NotificationInfoTable

/**
 * Room DAO of the `notificationInfo` table. AppDb_Impl fills the four fields: [store] deletes one
 * notification, [body] deletes rows older than a time stamp, [holder] is the database and [value]
 * the insert adapter.
 */
class NotificationInfoDao {
    @JvmField
    var store: Any? = null

    @JvmField
    var body: Any? = null

    @JvmField
    var holder: Any? = null

    @JvmField
    var value: Any? = null

    val db: RoomDatabase
        get() = holder as RoomDatabase

    /** DELETE FROM notificationInfo WHERE TimeStamp < ? */
    val deleteBeforeStatement: SharedSQLiteStatement
        get() = body as SharedSQLiteStatement

    fun insertAll(list: List<NotificationInfoTable>) {
        val db = this.db
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (value as LocationGeoInsertAdapter).insert(list)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** DELETE FROM notificationInfo WHERE UserId = ? AND CreateTime = ? AND KeyStr = ? */
    fun deleteNotification(userId: String, createTime: String, keyStr: String) {
        val db = this.db
        val statement = store as SharedSQLiteStatement
        db.assertNotSuspendingTransaction()
        val stmt = statement.acquire()
        stmt.bindString(1, userId)
        stmt.bindString(2, createTime)
        stmt.bindString(3, keyStr)
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.release(stmt)
        }
    }

    /** Notifications of [userId], newest first. */
    fun getNotificationInfos(userId: String): List<NotificationInfoTable> {
        val db = this.db
        val query = RoomSQLiteQuery.acquire("SELECT * FROM notificationInfo WHERE UserId = ? ORDER BY TimeStamp DESC", 1)
        query.bindString(1, userId)
        db.assertNotSuspendingTransaction()
        val c = dbQuery(db, query, false, null)
        try {
            fun i(name: String) = getColumnIndexOrThrow(c, name)
            val cols: Map<String, Int> = listOf(
                "Id", "CreateTime", "TimeStamp", "TimeDay", "PackageName", "PackageIcon", "PackageLabel",
                "VersionName", "VersionCode", "NoticeTitle", "NoticeMessage", "KeyStr", "ChannelId",
                "Clearable", "Cleared", "DeviceId", "UserId", "sameNoticeCount", "lastTimeStamp"
            ).associateWith { i(it) }
            fun s(name: String): String = c.getString(cols.getValue(name)) ?: ""
            fun l(name: String): Long = c.getLong(cols.getValue(name))
            val result = ArrayList<NotificationInfoTable>(c.count)
            while (c.moveToNext()) {
                result.add(NotificationInfoTable().apply {
                    id = l("Id").toInt()
                    createTime = s("CreateTime")
                    timeStamp = l("TimeStamp")
                    timeDay = s("TimeDay")
                    packageName = s("PackageName")
                    packageIcon = s("PackageIcon")
                    packageLabel = s("PackageLabel")
                    versionName = s("VersionName")
                    versionCode = l("VersionCode")
                    noticeTitle = s("NoticeTitle")
                    noticeMessage = s("NoticeMessage")
                    keyStr = s("KeyStr")
                    channelId = s("ChannelId")
                    clearable = l("Clearable") != 0L
                    cleared = l("Cleared") != 0L
                    deviceId = s("DeviceId")
                    this.userId = s("UserId")
                    sameNoticeCount = l("sameNoticeCount").toInt()
                    lastTimeStamp = l("lastTimeStamp")
                })
            }
            return result
        } finally {
            c.close()
            query.release()
        }
    }
}
