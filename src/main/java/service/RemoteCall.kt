package service

import android.os.IBinder

/** A call made on a bound service's binder once the connection is up. */
fun interface RemoteCall {
    fun call(binder: IBinder?): Any?
}
