package dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import app.data.CleanupStatement
import app.data.LocationGeoInsertAdapter
import com.briteto.parent.dashboard.model.AppUseOpenInfoModel

/** Room DAO of the `appuseopeninfo` table (app open/close events of a child device). */
class AppUseOpenInfoDao(@JvmField val db: RoomDatabase) {
    private val insertAdapter = LocationGeoInsertAdapter(db, 1)

    /** DELETE FROM appuseopeninfo WHERE UserId = ? AND Timestamp < ? */
    private val deleteUserBeforeStatement: SharedSQLiteStatement = CleanupStatement(db, 1)

    /** DELETE FROM appuseopeninfo WHERE TimeStamp < ? */
    @JvmField
    val deleteBeforeStatement: SharedSQLiteStatement = CleanupStatement(db, 2)

    fun insert(model: AppUseOpenInfoModel) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertAdapter.insert(model)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun queryByUserAndDay(userId: String, timeDay: String): List<AppUseOpenInfoModel> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM appuseopeninfo WHERE UserId = ? AND TimeDay = ? ORDER BY Timestamp", 2)
        query.bindString(1, userId)
        query.bindString(2, timeDay)
        db.assertNotSuspendingTransaction()
        val c = dbQuery(db, query, false, null)
        try {
            val result = ArrayList<AppUseOpenInfoModel>(c.count)
            val colId = getColumnIndexOrThrow(c, "Id")
            val colTs = getColumnIndexOrThrow(c, "Timestamp")
            val colDay = getColumnIndexOrThrow(c, "TimeDay")
            val colUser = getColumnIndexOrThrow(c, "UserId")
            val colPkg = getColumnIndexOrThrow(c, "PackageName")
            val colLabel = getColumnIndexOrThrow(c, "PackageLabel")
            val colType = getColumnIndexOrThrow(c, "OpenType")
            while (c.moveToNext()) {
                result.add(AppUseOpenInfoModel().apply {
                    id = c.getInt(colId)
                    timestamp = c.getLong(colTs)
                    this.timeDay = c.getString(colDay) ?: ""
                    this.userId = c.getString(colUser) ?: ""
                    packageName = c.getString(colPkg) ?: ""
                    packageLabel = c.getString(colLabel) ?: ""
                    openType = c.getString(colType) ?: ""
                })
            }
            return result
        } finally {
            c.close()
            query.release()
        }
    }

    fun deleteUserBefore(userId: String, timeStamp: Long) {
        db.assertNotSuspendingTransaction()
        val stmt = deleteUserBeforeStatement.acquire()
        stmt.bindString(1, userId)
        stmt.bindLong(2, timeStamp)
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            deleteUserBeforeStatement.release(stmt)
        }
    }
}
