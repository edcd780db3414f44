package config

import app.bootstrap.AppUrls

/** Server and web addresses the home tab builds its requests and pages from. */
object AppConfig {
    @JvmStatic
    fun baseUrl(): String = ApiConfig.baseUrl()

    @JvmStatic
    fun language(): String = ApiConfig.language()

    /** Base of the web pages opened in the app's web view (ends with '/'). */
    @JvmStatic
    fun getWebBaseUrl(): String = AppUrls.webBaseUrl

    /** The membership (VIP card) page with the signed-in user's parameters. */
    @JvmStatic
    fun getMembershipUrl(): String = AppUrls.getVipCardUrlWithParams()
}
