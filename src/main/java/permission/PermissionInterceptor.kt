package permission

import android.app.Activity
import com.hjq.permissions.IPermissionInterceptor

/**
 * Hooks around a permission request. By default the result is passed on to the request's
 * callback; an interceptor overrides a hook to add its own handling (e.g. a settings dialog).
 */
interface PermissionInterceptor : IPermissionInterceptor {
    fun onGranted(
        activity: Activity,
        allPermissions: ArrayList<String>,
        grantedPermissions: ArrayList<String>,
        allGranted: Boolean,
        callback: PermissionCallback?,
    ) {
        callback?.onGranted(grantedPermissions, allGranted)
    }

    fun onDenied(
        activity: Activity,
        allPermissions: ArrayList<String>,
        deniedPermissions: ArrayList<String>,
        isAllForeverDenied: Boolean,
        callback: PermissionCallback?,
    ) {
        callback?.onDenied(deniedPermissions, isAllForeverDenied)
    }
}
