package appconfig

/**
 * App-wide look settings read by the base screen. The callback is installed by the application
 * at start; screens read it before they use the stored settings.
 */
object AppConfig {

    /** Installed by the application; null until then. */
    @JvmStatic
    var callback: Any? = null

    /** Selects the warm style pair instead of the default one. */
    @JvmStatic
    var isWarmTheme: Boolean = false
}
