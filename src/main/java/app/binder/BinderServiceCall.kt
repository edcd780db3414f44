package app.binder

import android.os.IBinder
import android.os.RemoteException

/** Turns a bound service's binder into its interface and makes the one call needed on it. */
interface BinderServiceCall {
    fun asOpenIdInterface(service: IBinder?): Any?

    @Throws(RemoteException::class)
    fun requestOpenId(service: Any?): Any?
}
