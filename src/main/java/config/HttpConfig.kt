package config

/** The server address and request language under the names the health-device password calls use. */
object HttpConfig {
    @JvmStatic
    fun getBaseUrl(): String = ApiConfig.baseUrl()

    @JvmStatic
    fun getLanguage(): String = ApiConfig.language()
}
