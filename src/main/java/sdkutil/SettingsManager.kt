package sdkutil

import com.facebook.internal.FetchedAppSettingsManager

/** The app settings fetched for an app id, as far as the callers use them. */
object SettingsManager {

    class AppSettings(@JvmField val errorClassification: ErrorClassification)

    /** Settings already fetched for [appId]; null when none were fetched (no network lookup). */
    @JvmStatic
    fun getAppSettings(appId: String): AppSettings? {
        val fetched = try {
            FetchedAppSettingsManager.getAppSettingsWithoutQuery(appId)
        } catch (e: Exception) {
            null
        } ?: return null
        return AppSettings(ErrorClassification(fetched.errorClassification))
    }
}
