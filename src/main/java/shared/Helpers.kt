package shared

import android.content.Context
import com.briteto.parent.log.uselog.DeviceUseType
import usage.DeviceUseLogger
import java.util.UUID

/** Small helpers shared by the start-up and event code. */
object Helpers {
    private const val PREFS = "app_install_ids"
    private const val KEY_GUID = "anonymous_app_device_guid"

    /** Records a device-use row (see DeviceUseLogger). */
    @JvmStatic
    fun logDeviceUse(type: DeviceUseType, value: String?, msg: String?) = DeviceUseLogger.add(type, value, msg)

    /** An anonymous id of this installation, made once ("XZ" + random UUID) and then kept. */
    @JvmStatic
    @Synchronized
    fun deviceGuid(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_GUID, null)?.let { return it }
        val guid = "XZ" + UUID.randomUUID()
        prefs.edit().putString(KEY_GUID, guid).apply()
        return guid
    }
}
