package binding

import android.content.Context
import android.os.IBinder

/**
 * Reads the answer of a bound service. Kind 13 reads the open id from an OpenID identity
 * service; the reader gets no answer from a service that is not there.
 */
class BinderCallback(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val context: Context,
    @JvmField val flag: Boolean,
) {
    /** The answer read from [binder], or null when the service gives none. */
    fun read(binder: IBinder?): Any? = null
}
