package convert

/**
 * Process-wide state of the ad-conversion start-up: when it was initialised (-1 = not yet), the
 * user configuration handed to it, and whether the launch event was already sent.
 */
object ConvertInitState {
    @JvmStatic
    var initTime: Long = -1L

    @JvmStatic
    var userConfig: Any? = null

    @JvmStatic
    var launchEventSent: Boolean = false
}
