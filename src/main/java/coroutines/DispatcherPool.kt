package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers background work (log writes, file and network access) runs on. */
object DispatcherPool {
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Where log reports are sent from. */
    @JvmField
    val REPORT: CoroutineDispatcher = Dispatchers.IO
}
