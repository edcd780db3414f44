/*
 * Holds several unrelated roles in four shared Any? fields. Each constructor fills these fields
 * with different types, and each method casts them back to the types its own constructor stored.
 * runBound binds a service, waits on a one-count latch, runs a RemoteCall on the binder and then
 * unbinds. b, c, f and h loop over p_2 vectors index by index using the o_2 held in database, and
 * updateTimeForUser and queryByUserAndDay run Room statements on an AppDb. Call a method only on
 * an instance built by the matching constructor, because otherwise its first cast throws
 * ClassCastException.
 */
package app.data

import android.content.Context
import android.content.Intent
import android.view.autofill.AutofillManager

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery

import com.briteto.parent.data.model.PayDataModel
import com.briteto.parent.login.manager.AppDb

import java.util.ArrayList
import java.util.concurrent.CountDownLatch

import kotlin.math.max

import r1.b_2

import service.BlockingServiceConnection
import service.RemoteCall




import w1.f_2

import y7.o_2

import z.n1_2
import z.p_2
import z.y_2
import androidx.compose.ui.Modifier
import android.view.View
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.autofill.AutofillTree

class PayDataDao : f_2, n1_2 {

    /**
     * The three var fields are typed Any? because their content depends on the constructor:
     * Context, Intent and RemoteCall, CleanupStatement objects, autofill objects, or lazily
     * allocated p_2 vectors.
     */
    @JvmField
    var endVelocityVector: Any? = null

    @JvmField
    var valueVector: Any? = null

    @JvmField
    var velocityVector: Any? = null

    /**
     * The only val, set exactly once by every constructor. It holds a CountDownLatch, the AppDb,
     * the View view, the action lambda or the o_2, depending on which constructor ran.
     */
    @JvmField
    val database: Any?

    constructor(context: Context?, intent: Intent, remoteCall: RemoteCall) {
        // Setup for runBound, which reads these three fields back as Context, Intent and
        // RemoteCall and blocks on the fresh latch of count 1.
        this.endVelocityVector = context
        this.valueVector = intent
        this.velocityVector = remoteCall
        this.database = CountDownLatch(1)
    }

    /**
     * Room setup: updateTimeForUser acquires the statement kept in velocityVector, and
     * queryByUserAndDay casts database to RoomDatabase.
     */
    constructor(database: AppDb) {
        this.database = database
        this.valueVector = LocationGeoInsertAdapter(database, 7)
        // Statement 9 is created but not kept
        CleanupStatement(database, 9)
        this.velocityVector = CleanupStatement(database, 10)
        this.endVelocityVector = CleanupStatement(database, 11)
    }

    /**
     * Fails fast with IllegalStateException when the view's context has no AutofillManager.
     * checkNotNull also throws IllegalStateException when the view has no autofill id.
     */
    constructor(view: View, autofillTree: AutofillTree) {
        this.database = view
        this.valueVector = autofillTree
        val autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        this.velocityVector = autofillManager
        // A value of 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.importantForAutofill = 1
        this.endVelocityVector = checkNotNull(view.autofillId)
    }

    constructor(action: () -> Any?, state: Modifier, target: DialogProperties, config: b_2) {
        this.database = action
        this.valueVector = state
        this.velocityVector = target
        this.endVelocityVector = config
    }

    /**
     * Leaves the three vector fields null, so c, f and h allocate them on their first call.
     */
    constructor(animations: o_2) {
        this.database = animations
    }

    constructor(snapshot: y_2) : this(o_2(snapshot, 4))

    /**
     *  失败 返回 null
     */
    fun runBound(): Any? {
        // These casts throw before any binding happens when the instance was built by another
        // constructor.
        val context = endVelocityVector as Context
        val remoteCall = velocityVector as RemoteCall
        val latch = database as CountDownLatch
        val bound = BlockingServiceConnection(latch, remoteCall)//服务连接对象
        val connection = try {
            // When bindService returns false, it returns null before awaiting the latch, so the
            // thread is never parked on a connection that was refused.
            if (context.bindService(valueVector as Intent, bound, Context.BIND_AUTO_CREATE).not()) {
                context.unbindService(bound)
                return null//返回失败结果
            }
            // Waits with no timeout for the latch to reach zero. An InterruptedException, or a
            // SecurityException from bindService, lands in the catch below and yields null.
            latch.await()//Block
            bound
        } catch (th: Throwable) {
            th.message
            try {
                context.unbindService(bound)
            } catch (e: Throwable) {
                e.message
            }
            return null
        }
        val result = try {
            // If the remote call throws, the service is still unbound before null is returned, and
            // any failure to unbind is swallowed.
            remoteCall.call(connection.binder)
        } catch (th: Throwable) {
            th.message
            try {
                context.unbindService(connection)
            } catch (e: Throwable) {
                e.message
            }
            return null
        }
        try {
            // Unbinding runs on the success path too. If unbinding fails, the error is ignored and
            // the result is still returned.
            context.unbindService(connection)
        } catch (th: Throwable) {
            th.message
        }
        return result
    }

    override fun b(point1: p_2, point2: p_2, tolerance: p_2): Long {
        // Starts at 0 and keeps the maximum over every index counted by point1. For example,
        // per-index values 120, 300 and 250 give 300; an empty vector gives 0, and negative values
        // never win. point2 and tolerance need at least as many entries as point1.
        var result = 0L
        val count: Int = point1.b()
        var i = 0

        while (i < count) {
            result = max(
                result,
                (database as o_2).d(i).e(point1.a(i), point2.a(i), tolerance.a(i))
            )
            i += 1
        }
        return result
    }

    override fun c(currentTime: Long, point1: p_2, point2: p_2, tolerance: p_2): p_2 {

        // Allocated once from point1 and then overwritten in place on every call. Callers
        // therefore get the same p_2 object each time, and its contents change on the next call.
        if (valueVector == null) {
            valueVector = z.d_2.g(point1)
        }

        val value = valueVector as p_2
        // The loop length comes from the cached vector, so it stays fixed at the size point1 had
        // on the first call.
        val count = value.b()
        var i = 0
        while (i < count) {
            (valueVector as p_2).e(
                (database as o_2).d(i).c(currentTime, point1.a(i), point2.a(i), tolerance.a(i)),
                i
            )
            i += 1
        }
        return valueVector as p_2
    }

    override fun f(currentTime: Long, point1: p_2, point2: p_2, tolerance: p_2): p_2 {
        // This cache is sized from tolerance rather than point1. It is reused across calls in the
        // same way as valueVector in c.
        if (velocityVector == null) {
            velocityVector = z.d_2.g(tolerance)
        }
        val count = (velocityVector as p_2).b()
        var i = 0
        while (i < count) {
            (velocityVector as p_2).e(
                (database as o_2).d(i).d(
                    currentTime,
                    point1.a(i),
                    point2.a(i),
                    tolerance.a(i)
                ), i
            )
            i += 1
        }
        return velocityVector as p_2
    }

    override fun h(point1: p_2, point2: p_2, tolerance: p_2): p_2 {
        // Same lazy allocation from tolerance as f, but kept in endVelocityVector. Without the
        // currentTime argument, each call writes its results over the previous ones in this shared
        // vector.
        if (endVelocityVector == null) {
            endVelocityVector = z.d_2.g(tolerance)
        }
        val count = (endVelocityVector as p_2).b()
        var i = 0
        while (i < count) {
            (endVelocityVector as p_2).e(
                (database as o_2).d(i).b(point1.a(i), point2.a(i), tolerance.a(i)),
                i
            )
            i += 1
        }
        return endVelocityVector as p_2
    }

    fun updateTimeForUser(newTime: Long, userId: String?) {
        val __db = database as RoomDatabase
        // Room throws here when the calling thread is inside a suspending transaction, because
        // this blocking write would conflict with it.
        __db.assertNotSuspendingTransaction()
        // The statement is shared. release in the finally block returns it, so later acquire calls
        // can reuse it even after a failed update.
        val stmt = (velocityVector as CleanupStatement).acquire()
        var __argIndex = 1
        if (userId == null) {
            // Placeholders are 1-based. userId binds to the first placeholder and newTime to the
            // second.
            stmt.bindNull(__argIndex)
        } else {
            stmt.bindString(__argIndex, userId)
        }
        __argIndex = 2
        stmt.bindLong(__argIndex, newTime.toLong())
        // The transaction starts after binding. setTransactionSuccessful runs only if
        // executeUpdateDelete returns, so a throw leaves the transaction unmarked and
        // endTransaction rolls it back.
        __db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            (velocityVector as CleanupStatement).release(stmt)
        }
    }

    /**
     * 查询数据库
     * @param userId
     * @param date
     * @return
     */
    fun queryByUserAndDay(userId: String?, date: String?): ArrayList<PayDataModel> {
        var _argIndex = 1
        // The statement is taken from Room's pool with room for 2 arguments, and release in the
        // finally block returns it.
        var _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM paydata WHERE userId = ? AND timeDay = ?", 2)
        if (userId == null) {
            // A NULL argument makes the SQL comparison userId = ? unknown for every row, so a null
            // userId or date always yields an empty list.
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, userId)
        }
        _argIndex = 2
        if (date == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, date)
        }
        val __db = database as RoomDatabase
        __db.assertNotSuspendingTransaction()
        // Room asserts above that no suspending transaction is active on this thread, and only
        // then runs the query. The cursor is closed in the finally block.
        val _cursor = dbQuery(__db, _statement, false, null)


        try {
            // Every column index is resolved before the first row is read. If the table lacks any
            // of these names, getColumnIndexOrThrow throws IllegalArgumentException and no list is
            // returned.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfTimeMillis = getColumnIndexOrThrow(_cursor, "timeMillis")
            val _cursorIndexOfTransactionType = getColumnIndexOrThrow(_cursor, "transactionType")
            val _cursorIndexOfPayType = getColumnIndexOrThrow(_cursor, "payType")
            val _cursorIndexOfFunction = getColumnIndexOrThrow(_cursor, "function")
            val _cursorIndexOfPayee = getColumnIndexOrThrow(_cursor, "payee")
            val _cursorIndexOfPayeeAccount = getColumnIndexOrThrow(_cursor, "payeeAccount")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfAmount = getColumnIndexOrThrow(_cursor, "amount")
            val _cursorIndexOfRemarks = getColumnIndexOrThrow(_cursor, "remarks")
            val _cursorIndexOfTimeDay = getColumnIndexOrThrow(_cursor, "timeDay")
            // The list is pre-sized to the cursor's row count, so adding rows never grows it.
            val _result: ArrayList<PayDataModel> = ArrayList<PayDataModel>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item = PayDataModel()
                val _tmpId: String?
            _tmpId = if (_cursor.isNull(_cursorIndexOfId)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfId)
            }
                _item.id = _tmpId ?: ""
                val _tmpUserId: String?
            _tmpUserId = if (_cursor.isNull(_cursorIndexOfUserId)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfUserId)
            }
                _item.userId = _tmpUserId ?: ""
                val _tmpTimeMillis: Long
                // timeMillis and amount are read without an isNull check, so these columns are
                // expected to hold values in every row.
                _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis)
                _item.timeMillis = _tmpTimeMillis
                val _tmpTransactionType: String?
            _tmpTransactionType = if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfTransactionType)
            }
                _item.transactionType = _tmpTransactionType ?: ""
                val _tmpPayType: String?
            _tmpPayType = if (_cursor.isNull(_cursorIndexOfPayType)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfPayType)
            }
                _item.payType = _tmpPayType ?: ""
                val _tmpFunction: String?
            _tmpFunction = if (_cursor.isNull(_cursorIndexOfFunction)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfFunction)
            }
                _item.function = _tmpFunction ?: ""
                val _tmpPayee: String?
            _tmpPayee = if (_cursor.isNull(_cursorIndexOfPayee)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfPayee)
            }
                _item.payee = _tmpPayee ?: ""
                val _tmpPayeeAccount: String?
            _tmpPayeeAccount = if (_cursor.isNull(_cursorIndexOfPayeeAccount)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfPayeeAccount)
            }
                _item.payeeAccount = _tmpPayeeAccount ?: ""
                val _tmpStatus: String?
            _tmpStatus = if (_cursor.isNull(_cursorIndexOfStatus)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfStatus)
            }
                _item.status = _tmpStatus ?: ""
                val _tmpAmount: Float
                _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount)
                _item.amount = _tmpAmount
                val _tmpRemarks: String?
            _tmpRemarks = if (_cursor.isNull(_cursorIndexOfRemarks)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfRemarks)
            }
                _item.remarks = _tmpRemarks ?: ""
                val _tmpTimeDay: String?
            _tmpTimeDay = if (_cursor.isNull(_cursorIndexOfTimeDay)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfTimeDay)
            }
                _item.timeDay = _tmpTimeDay ?: ""
                _result.add(_item)
            }
            // Returns a new list in cursor order, or an empty list when no row matches both
            // arguments.
            return _result
        } finally {
            // Runs on both return and throw, closing the cursor and then releasing the pooled
            // statement.
            _cursor.close()
            _statement.release()
        }
    }

    // The same queries under the names the callers use.
    fun load(): Any? = runBound()

    val db: RoomDatabase get() = database as RoomDatabase

    /** Statement 11: DELETE FROM paydata WHERE timeMillis < ?. */
    val deleteBeforeStatement: SharedSQLiteStatement get() = endVelocityVector as CleanupStatement

    fun getPayList(userId: String?, timeDay: String?): ArrayList<PayDataModel> = queryByUserAndDay(userId, timeDay)

    /** Deletes the user's record at [timeMillis] (statement 10: userId = ? AND timeMillis = ?). */
    fun deleteByTimeMillis(timeMillis: Long, userId: String?) = updateTimeForUser(timeMillis, userId)

    /** Inserts or replaces records, all in one transaction. */
    fun insertAll(list: List<PayDataModel>) {
        val db = database as RoomDatabase
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (valueVector as LocationGeoInsertAdapter).insert(list)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
