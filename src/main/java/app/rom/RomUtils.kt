package app.rom

import android.os.Build
import java.util.Locale

/**
 * Tells which phone maker's system the app runs on, from Build.BRAND and Build.MANUFACTURER.
 */
object RomUtils {
    private fun brand(): String = (Build.BRAND ?: "").lowercase(Locale.ROOT)

    private fun manufacturer(): String = (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)

    private fun isAny(vararg names: String): Boolean = names.any { it == brand() || it == manufacturer() }

    /** The brand in lower case ("honor", "xiaomi" ...). */
    @JvmStatic
    fun getBrand(): String = brand()

    @JvmStatic
    fun isHuawei(): Boolean = isAny("huawei", "nova", "hinova")

    @JvmStatic
    fun isHonor(): Boolean = isAny("honor")

    @JvmStatic
    fun isXiaomi(): Boolean = isAny("xiaomi", "redmi")

    @JvmStatic
    fun isOppo(): Boolean = isAny("oppo", "realme", "oneplus")

    @JvmStatic
    fun isVivo(): Boolean = isAny("vivo", "iqoo")

    /** The makers whose device management (MDM) interface the child's control manager uses. */
    @JvmStatic
    fun isMdmSupported(): Boolean = isHuawei() || isHonor()
}
