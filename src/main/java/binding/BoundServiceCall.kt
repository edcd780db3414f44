package binding

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Binds [intent]'s service, hands its binder to [callback] and unbinds again. [execute] returns
 * null when the service cannot be bound or does not answer within a few seconds.
 */
class BoundServiceCall(
    private val context: Context,
    private val intent: Intent,
    private val callback: BinderCallback,
) {
    fun execute(): Any? {
        val queue = LinkedBlockingQueue<Any>(1)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                queue.offer(callback.read(service) ?: NONE)
            }

            override fun onServiceDisconnected(name: ComponentName?) = Unit
        }
        val bound = try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        if (!bound) {
            runCatching { context.unbindService(connection) }
            return null
        }
        return try {
            queue.poll(3, TimeUnit.SECONDS).takeIf { it !== NONE }
        } finally {
            runCatching { context.unbindService(connection) }
        }
    }

    private companion object {
        val NONE = Any()
    }
}
