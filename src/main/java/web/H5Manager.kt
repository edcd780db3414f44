package web

import config.AppConfig

/** Addresses of the app's web pages. */
object H5Manager {
    /** The web membership page (with the signed-in user's parameters), used where Google Play billing is not offered. */
    @JvmStatic
    fun getMembershipURL(): String = AppConfig.getMembershipUrl()
}
