package sdkutil

import com.facebook.internal.Utility

/** The Facebook SDK's hashing and JSON helpers, as far as the callers use them. */
object SdkUtility {
    /** SHA-256 of [value] as hex; "" when it cannot be computed. */
    @JvmStatic
    fun sha256Hash(value: String): String = Utility.sha256hash(value) ?: ""

    /** [map] as a JSON object text. */
    @JvmStatic
    fun mapToJson(map: Map<String, String>): String = Utility.mapToJsonStr(HashMap<String?, String?>(map))
}
