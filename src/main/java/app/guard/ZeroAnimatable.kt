package app.guard

import app.callbacks.FrameLambda
import app.checks.Preconditions
import app.melnelin.ActivityActionTask
import app.motion.AnimatedFloat
import app.motion.AnimationHost
import app.motion.AnimationTypes
import app.motion.FloatVector
import app.scale.ScaleKeys
import app.state.FrameClocks
import kotlin.coroutines.coroutineContext

class ZeroAnimatable {
    val animatedValue: AnimatedFloat
    var ZeroVector = ZeroValue
    var isAnimating = false
    var offset = 0f
    var lastFrameTime = Long.MIN_VALUE

    constructor(animationHost: AnimationHost) {
        animatedValue = animationHost.animatable(AnimationTypes.floatConverter)
    }

    /**
     * An overlapping call fails with IllegalStateException. The finally block resets state even on
     * cancellation.
     */
    suspend fun animateToZero(applyValue: (Float) -> Unit, animationIntent: ActivityActionTask) {
        if (isAnimating) {
            Preconditions.report("animateToZero called while previous animation is running")
        }
        // Without a scale element in the context, the scale defaults to 1f.
        val animationScale = coroutineContext[ScaleKeys.key]?.scaleFactor ?: 1f
        isAnimating = true
        try {
            // Step once per frame until the offset is close to zero; a zero scale allows only one step.
            while (true) {
                // Offsets under 0.01f count as settled.
                if (Math.abs(offset) < 0.01f) break
                FrameClocks.clockOf(coroutineContext).awaitFrame(DecayFrameStep(this, animationScale, applyValue))
                animationIntent()
                if (animationScale == 0f) break
            }
            // Whatever is left is applied in one last frame.
            if (Math.abs(offset) != 0f) {
                FrameClocks.clockOf(coroutineContext).awaitFrame(FrameLambda(8, this, applyValue))
                animationIntent.invoke()
            }
        } finally {
            // Reset here so the next call starts from a fresh frame time and vector, even after an
            // exception.
            lastFrameTime = Long.MIN_VALUE
            ZeroVector = ZeroValue
            isAnimating = false
        }
    }

    companion object {
        @JvmField
        val ZeroValue = FloatVector(0f)
    }
}
