package app.motion

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VectorizedAnimationSpec

/** A float animation turned into vectors: what an [AnimationHost] hands out. */
typealias AnimatedFloat = VectorizedAnimationSpec<AnimationVector1D>

/** One float as an animation vector. */
typealias FloatVector = AnimationVector1D

/** The animation spec of a float animation ([spec]). */
class AnimationHost(@JvmField val spec: AnimationSpec<Float>) {
    /** The spec vectorized with [converter]. */
    fun animatable(converter: TwoWayConverter<Float, AnimationVector1D>): AnimatedFloat = spec.vectorize(converter)
}

object AnimationTypes {
    /** Float to AnimationVector1D and back. */
    @JvmField
    val floatConverter: TwoWayConverter<Float, AnimationVector1D> = Float.VectorConverter
}
