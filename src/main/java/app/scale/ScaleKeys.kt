package app.scale

import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

object ScaleKeys {
    /** The coroutine context key of the animation duration scale (MotionDurationScale). */
    @JvmField
    val key: CoroutineContext.Key<MotionDurationScale> = MotionDurationScale.Key
}
