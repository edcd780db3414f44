package app.melnelin

/**
 * The frame callback of ParentActionCoroutine case 3 (kind 4): the coroutine only waits for the
 * next frame before it disposes, so the frame time is not used.
 */
class FrameTimeLambda(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
