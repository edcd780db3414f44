/*
 * Supplies the device country code and a String extension that fills ${...} placeholders in text
 * with values from the MkWebViewManager callback and that country code.
 */
@file:JvmName("MKWebConfigKt")

package com.drabelia.mkwebview.model

import android.content.res.Resources
import com.drabelia.mkwebview.MkWebViewManager
import java.util.Locale

val countryCode: String
    get() {
        // Prefers the default Locale's country and returns it at once when non-empty; otherwise it
        // reads the system configuration, taking the first locale, or the single legacy locale
        // when the list is empty.
        Locale.getDefault().country?.apply {
            if (this.isNotEmpty()) return this
        }
        val locales = Resources.getSystem().configuration.locales
        return if (locales.isEmpty) {
            Resources.getSystem().configuration.locale.country
        } else {
            locales.get(0).country
        }
    }

fun String.replaceUserParameter(): String {
    val result = this.replace("", "")
    val env = MkWebViewManager
    // Each placeholder is replaced literally, every occurrence, with a value fetched from the
    // callback on each call; ${schoolid} is always blanked, and the expiry timestamp is turned
    // into text.
    return result
        .replace("\${token}", env.callback.onGetToken())
        .replace("\${userid}", env.callback.onGetUserId())
        .replace("\${schoolid}", "")
        .replace("\${language}", env.callback.languageSetting())
        .replace("\${regionCode}", countryCode)
        .replace("\${username}", env.callback.onGetUserName())
        .replace("\${realname}", env.callback.onGetRealName())
        .replace("\${childrenUserId}", env.callback.onGetChildrenUserId())
        .replace("\${date}", env.callback.onGetDate())
        .replace("\${expiryTimestamp}", env.callback.onGetExpiryTimestamp().toString())
        .replace("\${vipType}", env.callback.onGetVipType())
}
