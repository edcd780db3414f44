package app.openid

import android.os.IInterface

/** The OpenID service interface ("com.heytap.openid.IOpenID"). */
interface OpenIdService : IInterface
