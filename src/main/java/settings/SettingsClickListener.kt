package settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import permission.PermissionCallback
import permission.PermissionInterceptor

/**
 * "Go to settings" button of the permission dialog: opens this app's system settings page so the
 * user can grant the permanently denied [deniedPermissions]. The request ([permissions],
 * [callback], [interceptor]) is kept so it can be repeated when the user comes back.
 */
class SettingsClickListener(
    @JvmField val deniedPermissions: List<String>?,
    @JvmField val activity: Activity,
    @JvmField val callback: PermissionCallback?,
    @JvmField val permissions: List<String>,
    @JvmField val interceptor: PermissionInterceptor,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
