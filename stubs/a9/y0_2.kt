// Stand-in for an R8-merged suspend lambda class of Compose foundation's tap gesture detector (`a9.y0_2`), under the
// one kind the code builds (12): before a second tap's press starts, the first tap's job is cancelled and waited for,
// then the press scope is reset.
package a9

import app.guard.f1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

@Suppress("UNUSED_PARAMETER")
fun y0_2(previousJob: Job, pressScope: f1_2, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    require(kind == 12) { "a9.y0_2 kind $kind" }
    previousJob.cancelAndJoin()
    pressScope.reset()
}
