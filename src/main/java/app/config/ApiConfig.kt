package app.config

/** Base address and request language of the app's server API (see config.ApiConfig). */
object ApiConfig {
    @JvmStatic
    fun baseUrl(): String = config.ApiConfig.baseUrl()

    @JvmStatic
    fun getBaseUrl(): String = baseUrl()

    /** The value of the Accept-Language header. */
    @JvmStatic
    fun acceptLanguage(): String = config.ApiConfig.language()

    @JvmStatic
    fun getLanguage(): String = acceptLanguage()
}
