package callback

import com.hjq.permissions.OnPermissionCallback
import permission.PermissionRequest

/**
 * Hands the result of asking [permissions] (request code [requestCode]) to [request]'s callback.
 * While [pendingPermissions] are still to be asked, the request does not count as all granted.
 */
class PermissionResultCallback(
    val request: PermissionRequest,
    val pendingPermissions: ArrayList<String>,
    val requestCode: Int,
    val permissions: ArrayList<String>,
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        request.callback?.onGranted(permissions, allGranted && pendingPermissions.isEmpty())
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        request.callback?.onDenied(permissions, doNotAskAgain)
    }
}
