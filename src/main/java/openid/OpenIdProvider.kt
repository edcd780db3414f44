package openid

import android.content.Context
import oaid.OpenIdResult

/** A source of the device's open id. */
interface OpenIdProvider {
    fun getOpenId(context: Context): OpenIdResult?

    fun isSupported(context: Context?): Boolean
}
