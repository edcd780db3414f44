package app.activity.actions

import app.coroutine.n0_2
import b2.b_2
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import o2.j0_2
import o2.o_2
import u3.i_2
import z.c_2
import kotlin.coroutines.resumeWithException

/**
 * kind chooses the branch in invoke, and target must have the type that branch casts to. A
 * mismatch throws ClassCastException.
 */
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
                    // A timestamp that is not in the future becomes 0, so an expired end time is
                    // stored as zero. For example, now+60000 is kept and now-1 becomes 0.
                    val next = timeMillis.takeIf { it > System.currentTimeMillis() } ?: 0L
                    activity.remainingTime.update(next)
                    ToastUtils.show(
                        activity.getString(
                            if (activity.remainingMillis > 0L) R.string.temporary_access_enable
                            else R.string.temporary_access_disable
                        )
                    )
                } else {
                    ToastUtils.show(result.message)
                }
                // This runs after both success and failure.
                activity.accessEnabled.value = false
            }

            SYNC -> {
                val syncer = target as c_2
                syncer.c(b_2(timeMillis), n0_2.d)
            }

            CANCEL -> {
                delay(timeMillis - 8L)
                delay(8L)
                val cancellation = target as j0_2
                cancellation.d?.resumeWithException(o_2(timeMillis))
            }

            else -> {
                val timer = target as i_2
                timer.b.b(timeMillis)
            }
        }
    }
}
