package com.briteto.parent.api

import app.bootstrap.AppUrls

/** Web addresses of the app's pages. */
object ApiInfo {
    /** The web page base, without a trailing '/'. */
    @JvmStatic
    val WEB_URL: String
        get() = AppUrls.getWebUrl().trimEnd('/')

    /**
     * [url] with the signed-in user's parameters added as the placeholders the web view fills in
     * (language, token, user id), like the app's other page addresses.
     */
    @JvmStatic
    fun getWebUrl(url: String): String {
        val separator = if (url.contains('?')) "&" else "?"
        return url + separator + "language=\${language}&token=\${token}&userid=\${userid}"
    }
}
