@file:JvmName("PermissionRequests")

package permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for [permissions]. [onGranted] runs when all are granted (at once when they already are);
 * otherwise [onDenied] gets the permissions that were refused.
 */
fun requestAppPermissions(
    activity: FragmentActivity,
    onGranted: () -> Unit,
    onDenied: (List<String>) -> Unit,
    vararg permissions: String,
) {
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) {
        onGranted()
        return
    }
    val fragment = PermissionRequestFragment()
    fragment.onResult = { denied -> if (denied.isEmpty()) onGranted() else onDenied(denied) }
    fragment.permissions = missing.toTypedArray()
    activity.supportFragmentManager.beginTransaction().add(fragment, "PermissionRequest").commitNowAllowingStateLoss()
}

/** Headless fragment that asks for the permissions and removes itself after the answer. */
class PermissionRequestFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var onResult: ((List<String>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        requestPermissions(permissions, 0x51)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        onResult?.invoke(denied)
        onResult = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
