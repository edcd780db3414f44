// Stand-in for androidx.compose.animation.core.TransitionKt (R8-renamed): rememberTransition and the float
// animation of a transition, with an explicit composer. Each member calls the public animation-core API, but for
// [g1_2.a], the file's private UpdateInitialAndTargetValues (restarted by the merged recompose lambda), by reflection.
@file:Suppress("unused")

package z

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.rememberTransition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import j1.callComposable

object g1_2 {
    /**
     * A Transition as the decompiled code reads it: [b] its target state (writing it sets the target of the
     * transition state it follows), c() its current state, e() its current segment.
     */
    class Handle(@JvmField val transition: Transition<Boolean>, private val state: MutableTransitionState<Boolean>) {
        @JvmField
        val b: MutableState<Any?> = object : MutableState<Any?> {
            override var value: Any?
                get() = transition.targetState
                set(value) {
                    state.targetState = value as Boolean
                }

            override fun component1(): Any? = value
            override fun component2(): (Any?) -> Unit = { value = it }
        }

        fun c(): Any? = transition.currentState

        fun e(): Transition.Segment<Boolean> = transition.segment
    }

    /** rememberTransition(transitionState, label). */
    @JvmStatic
    fun c(transitionState: MutableTransitionState<Boolean>, label: String?, composer: Any, changed: Int): Handle {
        var transition: Transition<Boolean>? = null
        callComposable(composer) { transition = rememberTransition(transitionState, label) }
        return Handle(transition!!, transitionState)
    }

    /**
     * transition.animateValue(converter, { spec }): [initial] is the value of the current state, [target] the value
     * of the target state (equal when the transition is at rest).
     */
    @JvmStatic
    fun b(
        handle: Handle, initial: Float, target: Float, spec: FiniteAnimationSpec<Float>,
        converter: TwoWayConverter<Float, AnimationVector1D>, composer: Any, changed: Int,
    ): State<Float> {
        val transition = handle.transition
        var result: State<Float>? = null
        callComposable(composer) {
            result = transition.animateValue(converter, { spec }, "FloatAnimation") { state ->
                if (state == transition.currentState) initial else target
            }
        }
        return result!!
    }

    /** TransitionKt's private UpdateInitialAndTargetValues(transition, animation, initialValue, targetValue, spec). */
    @JvmStatic
    fun a(
        transition: Transition<*>, animation: Transition<*>.TransitionAnimationState<*, *>, initialValue: Any?,
        targetValue: Any?, spec: FiniteAnimationSpec<*>, composer: Any, changed: Int,
    ) {
        Class.forName("androidx.compose.animation.core.TransitionKt").getDeclaredMethod(
            "UpdateInitialAndTargetValues", Transition::class.java, Transition.TransitionAnimationState::class.java,
            Any::class.java, Any::class.java, FiniteAnimationSpec::class.java, androidx.compose.runtime.Composer::class.java,
            Int::class.javaPrimitiveType,
        ).apply { isAccessible = true }
            .invoke(null, transition, animation, initialValue, targetValue, spec, j1.composerOf(composer), changed)
    }
}
