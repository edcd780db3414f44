// Stand-in access to androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState.updateValues
// (internal in the served animation-core, so Kotlin callers outside the library cannot call it; its JVM method is
// public): the step InfiniteTransition.animateFloat runs after each composition.
package z;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.InfiniteTransition;

public final class InfiniteTransitionAccess {
    private InfiniteTransitionAccess() {
    }

    /** state.updateValues(initialValue, targetValue, animationSpec). */
    public static <T> void updateValues(InfiniteTransition.TransitionAnimationState<T, ?> state, T initialValue,
            T targetValue, AnimationSpec<T> animationSpec) {
        state.updateValues$animation_core(initialValue, targetValue, animationSpec);
    }
}
