package app.screenshot.log

import android.annotation.SuppressLint
import android.content.Context
import app.control.LoginMgr
import session.UserSession

/**
 * The screens' shared companion type (ReplayActivity.Companion / companion, ScreenMonitorActivity.retryPolicy,
 * FamilyMembersActivity.Companion) with the static helpers their background steps and the push layouts call.
 */
open class ActivityCompanion {
    companion object {
        private val instance = ActivityCompanion()

        /** The signed-in parent's user id ("guardUserId" of the daily-data request). */
        @JvmStatic
        fun guardUserId(): String = UserSession.guardUserId()

        /** The selected child's user id; the parent's own id while no child is selected. */
        @JvmStatic
        fun childGuardUserId(): String =
            LoginMgr.instance.selectedBindUser?.deviceUserId?.takeIf { it.isNotBlank() } ?: guardUserId()

        /** The shared instance (the context is not needed). */
        @JvmStatic
        fun f(@Suppress("UNUSED_PARAMETER") context: Context): ActivityCompanion = instance

        /** The id of resource [name] of kind [type] ("id", "layout" ...) in the app's package; 0 if absent. */
        @SuppressLint("DiscouragedApi")
        @JvmStatic
        fun e(context: Context, name: String, type: String): Int =
            context.resources.getIdentifier(name, type, context.packageName)
    }
}
