package launcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatcher the log-writing coroutines run on. */
object LogDispatchers {
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO
}
