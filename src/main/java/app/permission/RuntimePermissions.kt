package app.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

private const val REQUEST_CODE = 0x5e11

/**
 * Runs [onGranted] when every permission in [permissions] is already held. Otherwise asks for
 * them (installing packages is granted on the system's "unknown apps" page, the others through the
 * permission dialog) and runs [onDenied]; the caller tries again once the user has decided.
 */
fun Activity.requestRuntimePermissions(onGranted: () -> Unit, onDenied: () -> Unit, vararg permissions: String) {
    val missing = permissions.filter { !isHeld(it) }
    if (missing.isEmpty()) {
        onGranted()
        return
    }
    if (Manifest.permission.REQUEST_INSTALL_PACKAGES in missing && Build.VERSION.SDK_INT >= 26) {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // No settings page on this device: the permission can't be asked for here.
        }
    }
    val runtime = missing.filter { it != Manifest.permission.REQUEST_INSTALL_PACKAGES }
    if (runtime.isNotEmpty()) {
        ActivityCompat.requestPermissions(this, runtime.toTypedArray(), REQUEST_CODE)
    }
    onDenied()
}

private fun Activity.isHeld(permission: String): Boolean =
    if (permission == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
        Build.VERSION.SDK_INT < 26 || packageManager.canRequestPackageInstalls()
    } else {
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }
