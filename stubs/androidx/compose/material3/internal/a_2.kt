// Stand-in for androidx.compose.material3.internal.AnchoredDraggableKt (material3, served; this function is private
// there) under its R8-renamed name: a = restartable(inputs, block), which runs [block] with the latest value of
// [inputs] (a snapshot flow) and restarts it whenever they change, until one run completes.
package androidx.compose.material3.internal

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

object a_2 {
    private class FinishedSignal : CancellationException("anchored drag finished")

    @JvmStatic
    suspend fun <I> a(inputs: () -> I, block: suspend (I) -> Unit) {
        try {
            coroutineScope {
                var previous: Job? = null
                snapshotFlow(inputs).collect { latest ->
                    previous?.let {
                        it.cancel(FinishedSignal())
                        it.join()
                    }
                    previous = launch(start = CoroutineStart.UNDISPATCHED) {
                        block(latest)
                        this@coroutineScope.cancel(FinishedSignal())
                    }
                }
            }
        } catch (finished: FinishedSignal) {
            // the block ran to its end
        }
    }
}
