package attribution

import android.content.Context
import android.provider.Settings

/** Identifiers events are attributed with. */
class AttributionLookup(
    /** The device's Android id; null when unavailable. */
    @JvmField val androidId: String?,
    @JvmField val packageName: String,
) {
    companion object {
        /** Identifiers of this device and app; null when the context can't supply them. */
        @JvmStatic
        fun fromContext(context: Context): AttributionLookup? = try {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            AttributionLookup(androidId, context.packageName)
        } catch (e: Exception) {
            null
        }
    }
}
