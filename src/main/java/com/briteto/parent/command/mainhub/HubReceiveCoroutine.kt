/*
 * Refreshes cached data for the current login's device users in response to a hub command. run
 * picks one of three handlers by variant. Each handler first records an INFO BackgroundJob
 * carrying the request id and path. It then walks the login's deviceUserList and, for each
 * selected user, calls UserDataManager checks followed by handleState, all tagged "command". Any
 * Throwable raised inside a handler's try block is logged to Logcat and recorded as an ERROR
 * BackgroundJob instead of being rethrown.
 */
package com.briteto.parent.command.mainhub

import android.util.Log
import app.activity.actions.BackgroundJob
import app.control.LoginMgr
import app.control.UserDataManager
import el.j0_2
import el.t0_2

/** Coroutine body for the hub receive commands: app pool (variant 0), strategy (1) or strategy setting (other). */
internal class HubReceiveCoroutine(
    private val requestId: String,
    private val path: String,
    private val variant: Int,
) {
    suspend fun run() {
        // Only 0 and 1 are matched explicitly, so any other value, such as 5 or -1, falls through
        // to the strategy-setting handler.
        when (variant) {
            0 -> receiveOnAppPool()
            1 -> receiveOnStrategy()
            else -> receiveOnStrategySetting()
        }
    }

    private suspend fun receiveOnAppPool() {
        try {
            j0_2.y(
                j0_2.c(),
                t0_2.b,
                BackgroundJob(
                    "INFO",
                    "HubReceiveMngr",
                    "receiveOnAppPool ," + "id = $requestId, path = $path," + "packageName  =",
                ),
                2,
            )
            // An empty path selects every device user. A path such as "a" selects only users whose
            // pathAppPools contains "a".
            LoginMgr.instance.currentLogin().deviceUserList.forEach { user ->
                if (path.isEmpty() || user.pathAppPools.contains(path)) {
                    // App-pool commands run the widest refresh: app pool, strategies, settings and
                    // apply-application checks in that order, with handleState last.
                    UserDataManager.instance.checkAppPoolDataUpdate(user, "command")
                    UserDataManager.instance.checkStrategiesDataUpdate(user, "command")
                    UserDataManager.instance.checkSettingsDataUpdate(user, "command")
                    UserDataManager.instance.checkApplyApplicationDataUpdate(user, "command")
                    UserDataManager.instance.handleState(user, "command")
                }
            }
        } catch (e: Throwable) {
            // Catching Throwable means Errors end here as well as exceptions, and the coroutine
            // completes normally.
            val tag = "HubReceiveMngr"
            val msg = "receiveOnAppPool Throwable = ${e}"
            Log.e(tag, msg)
            j0_2.y(
                j0_2.c(),
                t0_2.b,
                BackgroundJob("ERROR", tag, msg),
                2,
            )
        }
    }

    private suspend fun receiveOnStrategy() {
        try {
            j0_2.y(
                j0_2.c(),
                t0_2.b,
                BackgroundJob("INFO", "HubReceiveMngr", "receiveOnStrategy ," + "id = $requestId, path = $path"),
                2,
            )
            val deviceUser = LoginMgr.instance.currentLogin()
            deviceUser.deviceUserList.forEach { user ->
                if (path.isEmpty() || user.pathStrategys.contains(path)) {
                    // This strategy refresh skips the app-pool and apply-application checks. It
                    // makes the same three calls as the strategy-setting handler and differs only
                    // in which path list selects users.
                    UserDataManager.instance.checkStrategiesDataUpdate(user, "command")
                    UserDataManager.instance.checkSettingsDataUpdate(user, "command")
                    UserDataManager.instance.handleState(user, "command")
                }
            }
        } catch (e: Throwable) {
            val tag = "HubReceiveMngr"
            val msg = "receiveOnStrategy Throwable = ${e}"
            Log.e(tag, msg)
            j0_2.y(
                j0_2.c(),
                t0_2.b,
                BackgroundJob("ERROR", tag, msg),
                2,
            )
        }
    }


    private suspend fun receiveOnStrategySetting() {
        try {
            j0_2.y(
                j0_2.c(),
                t0_2.b,
                BackgroundJob("INFO", "HubReceiveMngr", "receiveOnStrategySetting ," + "id = $requestId, path = $path"),
                2,
            )
            val deviceUser = LoginMgr.instance.currentLogin()
            // Users are selected through pathStrategysSetting, using the same empty-path rule as
            // the other handlers.
            deviceUser.deviceUserList.forEach { user ->
                if (path.isEmpty() || user.pathStrategysSetting.contains(path)) {
                    UserDataManager.instance.checkStrategiesDataUpdate(user, "command")
                    UserDataManager.instance.checkSettingsDataUpdate(user, "command")
                    UserDataManager.instance.handleState(user, "command")
                }
            }
        } catch (e: Throwable) {
            // The error record uses the same tag as this handler's INFO record, so both entries
            // can be matched up later.
            val tag = "HubReceiveMngr"
            val msg = "receiveOnStrategySetting Throwable = ${e}"
            Log.e(tag, msg)
            j0_2.y(
                j0_2.c(),
                t0_2.b,
                BackgroundJob("ERROR", tag, msg),
                2,
            )
        }
    }

}
