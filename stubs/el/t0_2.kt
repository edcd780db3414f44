// Stand-in for kotlinx-coroutines (served) under its shrunk name `el.t0_2` (kotlinx.coroutines.Dispatchers):
// the callers read the static field `b`, the IO dispatcher.
package el

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object t0_2 {
    /** Dispatchers.IO */
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
