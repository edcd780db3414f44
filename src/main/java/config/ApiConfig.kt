package config

import app.bootstrap.AppUrls
import app.push.util.PushHelper

/** Base address and request language of the app's server API. */
object ApiConfig {
    @JvmStatic
    fun baseUrl(): String = AppUrls.getApiUrl()

    @JvmStatic
    fun language(): String = PushHelper.getLanguage2()

    @JvmStatic
    fun acceptLanguage(): String = language()

    /** Request signature over the device fields and the time stamp sent with them. */
    @JvmStatic
    fun sign(model: String?, sn: String?, appUuid: String?, timeStamp: String?): String =
        PushHelper.buildSignature(model, sn, appUuid, timeStamp)
}
