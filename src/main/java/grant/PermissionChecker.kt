package grant

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Checks runtime permissions. */
object PermissionChecker {
    /** True when every permission in [permissions] is granted to the app. */
    @JvmStatic
    fun isGranted(context: Context, permissions: List<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
