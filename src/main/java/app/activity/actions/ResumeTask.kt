/*
 * Carries one deferred action for a coroutine scope, chosen by kind, with a Long argument and a
 * target whose type depends on the kind. The Long is a timestamp for ACCESS, a delay in
 * milliseconds for CANCEL, and two floats packed as raw bits for the other kinds.
 */
package app.activity.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.unit.Velocity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ResumeTask(
    val kind: Int,
    val timeMillis: Long,
    val target: Any
) : suspend (CoroutineScope) -> Unit {

    companion object {
        private const val ACCESS = 0
        private const val SYNC = 1
        private const val CANCEL = 2
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            ACCESS -> {
                val activity = target as TemporaryAccessActivity
                val result = activity.manager.enableTempAccess(timeMillis)
                if (result.success) {
                    // A time not in the future leaves no remaining access, so 0 gives
                    // remainingMillis 0 and the disable toast; accessEnabled is cleared whether or
                    // not the call succeeded.
                    val next = timeMillis.takeIf { it > System.currentTimeMillis() } ?: 0L
                    activity.remainingMillis = next
                    ToastUtils.show(
                        activity.getString(
                            if (activity.remainingMillis > 0L) R.string.temporary_access_enable
                            else R.string.temporary_access_disable
                        )
                    )
                } else {
                    ToastUtils.show(result.message)
                }
                activity.accessEnabled.value = false
            }

            SYNC -> {
                // Snaps the animated position (a packed Offset) to its new target.
                @Suppress("UNCHECKED_CAST")
                val syncer = target as Animatable<Offset, *>
                // The high 32 bits hold the float bits of x and the low 32 bits hold those of y.
                syncer.snapTo(Offset(Float.fromBits((timeMillis shr 32).toInt()), Float.fromBits(timeMillis.toInt())))
            }

            CANCEL -> {
                // The two delays add up to timeMillis; a value under 8 makes the first delay
                // return at once, so the wait is then 8 ms.
                delay(timeMillis - 8L)
                delay(8L)
                // The awaiter of the next pointer event, resumed with the timeout.
                @Suppress("UNCHECKED_CAST")
                val cancellation = target as Continuation<Any?>?
                cancellation?.resumeWithException(PointerEventTimeoutCancellationException(timeMillis))
            }

            else -> {
                // Hands a pre-fling (a packed Velocity) on to the nested-scroll parents.
                val timer = target as NestedScrollDispatcher
                // Every kind other than 0 to 2 lands here, and the velocity the parents consume is
                // discarded.
                timer.dispatchPreFling(Velocity(Float.fromBits((timeMillis shr 32).toInt()), Float.fromBits(timeMillis.toInt())))
            }
        }
    }
}
