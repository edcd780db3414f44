/*
 * Produces device identifiers and names. The id comes from a preference-backed cache. When the
 * cache is empty and the privacy agreement is accepted, it reads the hardware serial, falls back
 * to the Android ID, prefixes the result with "AnID" and saves it, so later calls return the saved
 * value. The market name is read per manufacturer from system properties through a getprop child
 * process, ending with Build.MODEL.
 */
package device

import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.briteto.parent.AppApplication
import com.briteto.parent.permission.AgreementSummaryActivity
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.PreferenceDelegate
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import kotlin.reflect.KProperty

object DeviceIdUtils {
    /**
     * Returns the cached id, or on a cache miss with agreement computes one. Without agreement, or
     * when both sources fail, it returns an empty string and stores nothing, so the next call
     * tries again.
     */
    fun getDeviceSerialOrAndroidId(): String {
        val deviceSNID = deviceSNOrAndroidID

        if (deviceSNID.isEmpty()) {
            if (AgreementSummaryActivity.isAgreed()) {
                return kotlin.runCatching {
                    // 先尝试获取设备序列号
                    val sn = runCatching {
                        // 已同意隐私协议才获取序列号
                        if (AgreementSummaryActivity.isAgreed()) {
                            // Any exception here, such as a SecurityException when the permission
                            // is not held, is turned into an empty serial by getOrDefault.
                            Build.getSerial()
                        } else {
                            ""
                        }
                    }.getOrDefault("")

                    // 若序列号获取为空或者“unknown”，则获取AndroidId
                    val id = when (sn.isEmpty() || sn == "unknown") {
                        // Reached for an empty or "unknown" serial; a null Android ID becomes an
                        // empty string.
                        true -> runCatching {
                            Settings.Secure.getString(
                                AppUtils.getApplication().contentResolver,
                                Settings.Secure.ANDROID_ID
                            ).orEmpty()
                        }.getOrDefault("")
                        // The prefix is added to a real serial as well, e.g. serial "ABC123" is
                        // stored and returned as "AnIDABC123".
                        false -> sn
                    }
                    if (id.isEmpty()) {
                        id
                    } else {
                        "AnID$id".also { deviceSNOrAndroidID = it }
                    }
                }.getOrDefault("")
            }
        }
        return deviceSNID
    }

    //设备市场名称
    fun getMarketName(): String {
        // Upper-casing with Locale.ROOT lets "Xiaomi" or "xiaomi" match "XIAOMI" regardless of the
        // device language.
        val manufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
        var marketName = ""
        when (manufacturer) {
            "XIAOMI" -> {
                // 读取应用上下文
                AppApplication.ctx
                // Three property names are tried in order; the first non-empty value wins and
                // Build.MODEL is the last resort.
                marketName = getSystemProperty("ro.product.marketname")
                if (TextUtils.isEmpty(marketName)) {
                    marketName = getSystemProperty("ro.product.odm.marketname")
                }
                if (TextUtils.isEmpty(marketName)) {
                    marketName = getSystemProperty("ro.product.vendor.marketname")
                }
                if (TextUtils.isEmpty(marketName)) {
                    checkModelPresent()
                    marketName = Build.MODEL
                }
            }

            "HUAWEI", "HONOR" -> {
                AppApplication.ctx
                marketName = getSystemProperty("ro.config.marketing_name")
                if (TextUtils.isEmpty(marketName)) {
                    checkModelPresent()
                    marketName = Build.MODEL
                }
            }

            "OPPO" -> {
                AppApplication.ctx
                marketName = getSystemProperty("ro.vendor.oplus.market.name")
                if (TextUtils.isEmpty(marketName)) {
                    checkModelPresent()
                    marketName = Build.MODEL
                }
            }

            "VIVO" -> {
                AppApplication.ctx
                marketName = getSystemProperty("ro.vendor.vivo.market.name")
                if (TextUtils.isEmpty(marketName)) {
                    marketName = getSystemProperty("ro.vivo.market.name")
                }
                if (TextUtils.isEmpty(marketName)) {
                    checkModelPresent()
                    marketName = Build.MODEL
                }
            }

            "REALME" -> {
                AppApplication.ctx
                // Realme tries the oppo English-name property first, then the oplus one.
                marketName = getSystemProperty("ro.oppo.market.enname")
                if (TextUtils.isEmpty(marketName)) {
                    marketName = getSystemProperty("ro.vendor.oplus.market.enname")
                }
                if (TextUtils.isEmpty(marketName)) {
                    checkModelPresent()
                    marketName = Build.MODEL
                }
            }

            "IQOO" -> {
                AppApplication.ctx
                marketName = getSystemProperty("ro.vendor.vivo.market.name")
                if (TextUtils.isEmpty(marketName)) {
                    marketName = getSystemProperty("ro.vivo.market.name")
                }
                if (TextUtils.isEmpty(marketName)) {
                    checkModelPresent()
                    marketName = Build.MODEL
                }
            }

            else -> {
                AppApplication.ctx
                checkModelPresent()
                marketName = Build.MODEL
            }
        }
        return marketName
    }

    /**
     * Runs "getprop" with the name as a child process and returns the first line it prints. An
     * IOException from starting or reading gives an empty string, which callers treat like an
     * unset property.
     */
    fun getSystemProperty(propName: String): String {
        return try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            try {
                val reader = BufferedReader(InputStreamReader(p.inputStream), 1024)
                reader.use {
                    return@use reader.readLine()
                }
            } finally {
                // Destroying the process in finally releases it whether reading succeeded or
                // threw.
                p.destroy()
            }
        } catch (e: IOException) {
            ""
        }
    }

    fun model(): String = Build.MODEL
    fun brand(): String = Build.BRAND
    /**
     * Shares the cache of getDeviceSerialOrAndroidId, so it may trigger the first lookup.
     */
    fun serialNumber(): String = getDeviceSerialOrAndroidId()

    // 平台类型赋给非空类型，访问即做非空校验
    fun checkBrandPresent() {
        val brand: String = Build.BRAND
    }

    fun checkModelAvailable() {
        val model: String = Build.MODEL
    }

    fun checkModelPresent() {
        val model: String = Build.MODEL
    }

    /**
     * Both ids persist under these preference keys with an empty default, which
     * getDeviceSerialOrAndroidId reads as not cached yet.
     */
    private val deviceSNOrAndroidIDPreference = PreferenceDelegate("deviceSNOrAndroidID", "")
    private val deviceAppUuidPreference = PreferenceDelegate("deviceAppUUID", "")

    private var deviceSNOrAndroidID: String by deviceSNOrAndroidIDPreference

    /**
     * 应用级设备唯一标识
     */
    private var deviceAppUUID: String by deviceAppUuidPreference

    /** The app UUID's store and the delegated id properties in declaration order, as DeviceStateCollector reads them. */
    val deviceAppUuidStore: PreferenceDelegate<String> get() = deviceAppUuidPreference
    val deviceIdProperties: Array<KProperty<*>> = arrayOf(DeviceIdUtils::deviceSNOrAndroidID, DeviceIdUtils::deviceAppUUID)
}
