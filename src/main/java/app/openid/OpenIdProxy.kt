package app.openid

import android.os.IBinder

/** Client side of a remote OpenID service: transactions go over [remote]. */
class OpenIdProxy : OpenIdService {
    lateinit var remote: IBinder

    override fun asBinder(): IBinder = remote
}
