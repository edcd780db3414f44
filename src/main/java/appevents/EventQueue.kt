package appevents

import com.facebook.appevents.AccessTokenAppIdPair
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Events waiting to be flushed, by app key; filled on a single background thread. */
object EventQueue {
    @JvmField
    val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val pending = HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>()

    @JvmStatic
    @Synchronized
    fun add(key: AccessTokenAppIdPair, event: AppEvent) {
        pending.getOrPut(key) { ArrayList() }.add(event)
    }

    /** Takes every waiting event out. */
    @JvmStatic
    @Synchronized
    fun drain(): Map<AccessTokenAppIdPair, List<AppEvent>> {
        val copy = HashMap<AccessTokenAppIdPair, List<AppEvent>>(pending)
        pending.clear()
        return copy
    }
}
