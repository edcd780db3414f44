package webconfig

import app.bootstrap.AppUrls

/** Base address of the app's web pages (ends with '/'). */
object WebUrlConfig {
    @JvmStatic
    fun baseUrl(): String = AppUrls.getWebUrl()
}
