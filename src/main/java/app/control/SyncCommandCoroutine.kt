/*
 * Refreshes the cached data of every device user bound to the current login, and handles location
 * sync commands. checkStrategyDataVersion walks LoginMgr's deviceUserList and runs a fixed series
 * of UserDataManager checks, followed by handleState, for each user. onLocation parses the
 * command's first parameter as an AppLocationTable and then either stores it or triggers location
 * refreshes. Each file-log write is launched in a new MainScope on Dispatchers.IO and is not
 * awaited, so lines may land after the function returns and in any order.
 */
package app.control

import android.util.Log
import app.log.FdLog.write as saveLog
import com.briteto.parent.command.model.SyncCommandModel
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.JsonUtils
import androidx.compose.foundation.gestures.ScrollScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import usage.DeviceUseLogger.add as logDeviceUse
import androidx.compose.runtime.MutableState

class SyncCommandCoroutine {
    suspend fun checkStrategyDataVersion() {
        try {
            val tag = "LoginMgr"
            val msg = "checkStrategyDataVersion begin"
            logDeviceUse(DeviceUseType.ReloadStrategysIfHaveNew, msg)

            MainScope().launch(Dispatchers.IO) {
                saveLog("INFO", tag, msg)
            }

            val bindUserList = LoginMgr.instance.loginInfo().deviceUserList
            // Each user has its own try, so a throw is logged and the loop moves on to the next
            // user, but that user's later checks and handleState are skipped.
            bindUserList.forEach { e ->
                try {
                    val method = "check"
                    val instance = UserDataManager.instance
                    instance.checkDeviceStateDataUpdate(e, method)
                    instance.checkIOSMDMDeviceStateDataUpdate(e, method)
                    instance.checkLocationInfoDataUpdate(e, method)
                    instance.checkAppPoolDataUpdate(e, method)
                    instance.checkStrategiesDataUpdate(e, method)
                    instance.checkSettingsDataUpdate(e, method)
                    instance.checkApplyApplicationDataUpdate(e, method)
                    instance.checkUserAppDataUpdate(e, method)

                    // Runs only after all eight checks for this user have returned, with the same
                    // "check" origin.
                    instance.handleState(e, method)

                    val doneMsg = "检查 下载用户策略 " + e.name + "," + e.userName + " 完成"
                    MainScope().launch(Dispatchers.IO) {
                        saveLog("INFO", tag, doneMsg)
                    }
                }catch (th: Throwable) {
                    val tag = "LoginMgr"
                    val msg = "检查 下载用户策略 " + e.name + "," + e.userName + " Throwable = " + th
                    MainScope().launch(Dispatchers.IO) {
                        saveLog("INFO", tag, msg)
                    }
                }
            }
            val endMsg = "checkStrategyDataVersion end"
            MainScope().launch(Dispatchers.IO) {
                saveLog("INFO", tag, endMsg)
            }


        } catch (th: Throwable) {
            val tag = "LoginMgr"
            // Unlike the per-user catch, this one records the full stack trace, both to Logcat and
            // to the file log.
            val msg = "checkStrategyDataVersion Throwable = " + th.stackTraceToString()
            Log.e(tag, msg)
            MainScope().launch(Dispatchers.IO) {
                saveLog("ERROR", tag, msg)
            }
        }
    }

    suspend fun onLocation(data: SyncCommandModel) {
        try {
            val accessToken = data.getParms1Data()
            // Null from parsing ends the call silently, with no update and no log entry.
            val locationTable = JsonUtils.fromJson(AppLocationTable::class.java, accessToken) ?: return

            // A location without a timestamp is completed from the command and stored directly
            if (locationTable.timeMillis <= 0L) {
                // createTime is converted to millis, and userId and deviceId from the command
                // overwrite whatever the JSON held.
                locationTable.timeMillis = DateUtils.toMillis(locationTable.createTime)
                locationTable.userId = data.userId
                locationTable.deviceId = data.deviceId
                UserDataManager.instance.updateUserLocationInfo(data.userId, locationTable)
                return
            }

            val bindUserList = LoginMgr.instance.loginInfo().deviceUserList
            // A timestamped table is not stored here; its userId only picks whom to refresh. For
            // example, userId 7 refreshes just the user whose deviceUserId is 7, and no match
            // refreshes every bound user.
            val bindUser = bindUserList.firstOrNull { e: BindUserModel -> locationTable.userId == e.deviceUserId }
            if (bindUser != null) {
                UserDataManager.instance.checkLocationInfoDataUpdate(
                    user = bindUser,
                    from = "command"
                )
            }else{
                val bindUserList2 = LoginMgr.instance.loginInfo().deviceUserList
                bindUserList2.forEach { e: BindUserModel ->
                    UserDataManager.instance.checkLocationInfoDataUpdate(
                        user = e,
                        from = "command"
                    )
                }
            }

        } catch (th: Throwable) {
            val tag = "CommandMngr"
            // Only the throwable's string is kept, not its stack trace.
            val msg = "OnLocation Throwable = $th"
            Log.e(tag, msg)
            MainScope().launch(Dispatchers.IO) {
                saveLog("ERROR", tag, msg)
            }
        }
    }

    /**
     * dataWithConstraints is unused, and the call suspends until the scroll animation ends or is
     * cancelled.
     */
    suspend fun runLayout(dataWithConstraints: ScrollScope, measurables: androidx.compose.foundation.lazy.LazyListState, minHeight: Int, maxHeight: Int) {
        // The list's own animated scroll to item minHeight at offset maxHeight (it jumps when more than 100
        // items away).
        measurables.animateScrollToItem(minHeight, maxHeight)
    }
}
