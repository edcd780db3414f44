package service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

/**
 * Service connection that releases [latch] once the service is connected (or has died), so a
 * background thread can wait for [binder].
 */
class BlockingServiceConnection(
    private val latch: CountDownLatch,
    val remoteCall: RemoteCall?
) : ServiceConnection {
    @Volatile
    var binder: IBinder? = null
        private set

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service
        latch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        binder = null
    }

    override fun onBindingDied(name: ComponentName?) {
        latch.countDown()
    }

    override fun onNullBinding(name: ComponentName?) {
        latch.countDown()
    }
}
