/*
 * Runs one of several background bodies, chosen by the constructor's branch number, each time
 * execute is called, and returns that body's result as Any?. Some branches show or dismiss loading
 * views through AppUtils, one purges expired rows through Room DAOs, one reloads device state and
 * schedules a message, and one initializes OssConfig. Failures in the purge and OSS branches are
 * caught, formatted with LogFormatter and handed to CoroutineLauncher.log, so they never propagate
 * to the caller. Instances hold only the branch, and all other state lives in the singletons they
 * call.
 */
package app.login

import app.activity.actions.BackgroundJob
import android.util.Log
import android.view.Choreographer
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import com.drabelia.mkbase.oss.OssConfig
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R
import app.control.AppDbProvider
import app.control.StrategyManager
import app.control.UserDataManager
import logging.LogFormatter
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import resources.ResourceUtils
import app.support.AppUtils
import errors.ExceptionUtils

// Background coroutine bodies, one per branch.
class BackgroundTaskCoroutine(private val branch: Int) {

    /**
     * Results are Unit for 0 to 6, 8 and 9, true for 10, whatever showLoadingView returns for 7,
     * and the calling thread's Choreographer for any other value, including negatives. Branch 12,
     * for example, yields Choreographer.getInstance(), which throws IllegalStateException on a
     * thread without a Looper.
     */
    fun execute(): Any? {
        return when (branch) {
            0, 1, 2, 3, 4 -> {
                AppUtils.dismissLoadingViews()
                // The explicit Unit gives this branch a value of its own, independent of what
                // dismissLoadingViews returns.
                Unit
            }
            5 -> {
                // Deletes records older than 31 days, then OSS data older than one day.
                try {
                    // 2678400000 is 31 × 86,400,000 ms. If now is 3,000,000,000,000, the cutoff is
                    // 2,997,321,600,000, and that one value is bound to all four deletes below.
                    val threshold31d = System.currentTimeMillis() - 2678400000L
                    val accountDao = AppDbProvider.accountDao
                    val accountDb: RoomDatabase = accountDao.db
                    // Room throws IllegalStateException here if the thread is inside a suspending
                    // transaction, because this blocking transaction must not nest in one.
                    accountDb.assertNotSuspendingTransaction()
                    val accountStatement: SharedSQLiteStatement = accountDao.deleteBeforeStatement
                    // The statement is shared by the DAO, so it is released in the finally below
                    // even when the delete throws.
                    val accountStmt = accountStatement.acquire()
                    accountStmt.bindLong(1, threshold31d)
                    // Without setTransactionSuccessful, endTransaction rolls the delete back.
                    accountDb.beginTransaction()
                    try {
                        accountStmt.executeUpdateDelete()
                        accountDb.setTransactionSuccessful()
                    } finally {
                        accountDb.endTransaction()
                        accountStatement.release(accountStmt)
                    }
                    // The same pattern repeats for each DAO, and each commits on its own. If a
                    // later delete throws, earlier deletions stay committed and the remaining ones
                    // are skipped.
                    val childDao = AppDbProvider.childDao
                    val childDb: RoomDatabase = childDao.db
                    childDb.assertNotSuspendingTransaction()
                    val childStatement: SharedSQLiteStatement = childDao.deleteBeforeStatement
                    val childStmt = childStatement.acquire()
                    childStmt.bindLong(1, threshold31d)
                    childDb.beginTransaction()
                    try {
                        childStmt.executeUpdateDelete()
                        childDb.setTransactionSuccessful()
                    } finally {
                        childDb.endTransaction()
                        childStatement.release(childStmt)
                    }
                    val settingsDao = AppDbProvider.settingsDao
                    val settingsDb: RoomDatabase = settingsDao.db
                    settingsDb.assertNotSuspendingTransaction()
                    val settingsStatement: SharedSQLiteStatement = settingsDao.deleteBeforeStatement
                    val settingsStmt = settingsStatement.acquire()
                    settingsStmt.bindLong(1, threshold31d)
                    settingsDb.beginTransaction()
                    try {
                        settingsStmt.executeUpdateDelete()
                        settingsDb.setTransactionSuccessful()
                    } finally {
                        settingsDb.endTransaction()
                        settingsStatement.release(settingsStmt)
                    }
                    val tokenDao = AppDbProvider.tokenDao
                    val tokenDb: RoomDatabase = tokenDao.db
                    tokenDb.assertNotSuspendingTransaction()
                    val tokenStatement: SharedSQLiteStatement = tokenDao.deleteBeforeStatement
                    val tokenStmt = tokenStatement.acquire()
                    tokenStmt.bindLong(1, threshold31d)
                    tokenDb.beginTransaction()
                    try {
                        tokenStmt.executeUpdateDelete()
                        tokenDb.setTransactionSuccessful()
                    } finally {
                        tokenDb.endTransaction()
                        tokenStatement.release(tokenStmt)
                    }
                    // This is reached only after all four deletes have committed.
                    val message = "deleteExpiredData delete 31 Days Ago stime = " + threshold31d + " , " + DateUtils.timestampToDatetime(threshold31d)
                    CoroutineLauncher.log(
                        CoroutineLauncher.scope(), LogLevel.dispatcher, BackgroundJob("INFO", "AppDb", message, null, 8), 2
                    )
                    // This cutoff is one day before DateUtils.toDate(), not before
                    // currentTimeMillis, so it is computed differently from the 31-day cutoff.
                    val threshold = DateUtils.toDate() - 86400000L
                    // This DAO comes from AppDb.instance rather than AppDbProvider.
                    val ossDataDao = com.briteto.parent.login.manager.AppDb.instance.getAppUseOpenInfoDao()
                    val ossDataDb: RoomDatabase = ossDataDao.db
                    ossDataDb.assertNotSuspendingTransaction()
                    val ossDataStatement: SharedSQLiteStatement = ossDataDao.deleteBeforeStatement
                    val ossDataStmt = ossDataStatement.acquire()
                    ossDataStmt.bindLong(1, threshold)
                    ossDataDb.beginTransaction()
                    try {
                        ossDataStmt.executeUpdateDelete()
                        ossDataDb.setTransactionSuccessful()
                    } finally {
                        ossDataDb.endTransaction()
                        ossDataStatement.release(ossDataStmt)
                    }
                } catch (t: Throwable) {
                    // A Throwable from any of the five deletes or from logging lands here, and the
                    // branch still returns Unit.
                    val message4 = LogFormatter.formatThrowable(
                        "deleteExpiredData delete 31 Days Ago Throwable = ",
                        "AppDb",
                        "tag",
                        "msg",
                        t
                    )
                    CoroutineLauncher.log(
                        LogFormatter.formatLog(
                            "AppDb",
                            "tag",
                            message4,
                            "msg"
                        ), LogLevel.dispatcher, BackgroundJob("INFO", "AppDb", message4, null, 8), 2
                    )
                }
                Unit
            }
            6 -> {
                // The cached device state is pushed into the live holder before the scheduled
                // message is queued, so that message runs after the state is restored.
                val state = UserDataManager.instance.deviceState
                val cached = UserDataManager.loadDeviceState()
                state.setValue(cached)
                StrategyManager.scheduleSwitchMessage(5, 300000L)
                Unit
            }
            7 -> {
                // Unlike the dismiss branches, this returns showLoadingView's own result.
                AppUtils.showLoadingView(ResourceUtils.getString(R.string.word_loading))
            }
            8 -> {
                try {
                    // Any failure is logged to Logcat and to CoroutineLauncher, then swallowed, so
                    // the caller sees Unit either way.
                    OssConfig.reqInit()
                } catch (t: Throwable) {
                    val message = LogFormatter.formatMessage(
                        "reqInit Throwable = ", ExceptionUtils.toLogString(t),
                        "OSSHelper",
                        "tag",
                        "msg"
                    )
                    Log.e("OSSHelper", message)
                    CoroutineLauncher.log(
                        LogFormatter.formatLog(
                            "OSSHelper",
                            "tag",
                            message,
                            "msg"
                        ), LogLevel.dispatcher, BackgroundJob("ERROR", "OSSHelper", message, null, 8), 2
                    )
                }
                Unit
            }
            9 -> {
                // This branch does nothing and returns Unit.
                Unit
            }
            10 -> {
                true
            }
            else -> {
                Choreographer.getInstance()
            }
        }
    }
}
