package bootstrap

import config.ApiConfig

/**
 * The address of the app server that the request builders prefix to their "/api/..." paths.
 */
object HardwareUtils {
    @JvmStatic
    fun getHardwareId(): String = ApiConfig.baseUrl()
}
