/*
 * Packs a deferred call into one object: DispatchTask holds an integer selector and four untyped
 * arguments, and invoke casts those arguments to the types the selected branch expects, then runs
 * that branch. The branches handle an SSL error, bottom-sheet motion specs and dismissal, a media
 * seek, a duration check, and infinite-transition value updates. Arguments must be passed in the
 * order each branch reads them; a wrong type surfaces only when invoke runs, as a cast failure.
 * Branch 0 returns whatever proceedSslError returns, and every other branch returns Unit.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.drabelia.mkwebview

import android.media.MediaPlayer
import android.net.http.SslError
import android.webkit.SslErrorHandler
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.drabelia.mkbase.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import app.ui.SheetStateAccess
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import z.InfiniteTransitionAccess
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Animatable

/**
 * Runs one of several bundled actions, selected by [kind], on the four captured values.
 */
class DispatchTask(val kind: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : Function0<Any?> {
    /**
     * Any kind outside 0 to 4 falls through to the else branch, so unknown selectors are not
     * rejected.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> MKWebViewFragment.proceedSslError(first as String, second as SslError?, third as MKWebViewFragment, fourth as SslErrorHandler)
        1 -> { SheetStateAccess.setMotionSpecs(first as SheetState, second as FiniteAnimationSpec<Float>, third as FiniteAnimationSpec<Float>, fourth as FiniteAnimationSpec<Float>); Unit }
        2 -> {
            val y = first as SheetState; val scope = second as CoroutineScope; val navigator = third as Animatable<*, *>; val onCancel = fourth as Function0<*>
            val current = y.currentValue
            // An expanded sheet that supports a partial state steps down instead of closing; the
            // two launches run concurrently, animating the Animatable to 0 alongside
            // partialExpand.
            if (current == SheetValue.Expanded && y.hasPartiallyExpandedState) {
                scope.launch { @Suppress("UNCHECKED_CAST") (navigator as androidx.compose.animation.core.Animatable<Float, *>).animateTo(0f) }
                scope.launch { y.partialExpand() }
            } else {
                val job = scope.launch { y.hide() }
                // invokeOnCompletion also fires if the hide job is cancelled, so onCancel runs
                // whether or not the hide animation finishes.
                job.invokeOnCompletion { onCancel.invoke() }
            }
            Unit
        }
        3 -> {
            val isFinished = first as MutableState<*>; val mediaPlayer = second as MediaPlayer; val seekOffset = third as MutableState<*>
            @Suppress("UNCHECKED_CAST")
            val snackbarHostState = fourth as MutableState<Boolean>
            // The seek happens only when the finished flag is true, and runCatching swallows any
            // player exception; the Boolean state is cleared either way.
            if (isFinished.value as Boolean) { runCatching { mediaPlayer.seekTo((seekOffset.value as Number).toInt()) } }
            snackbarHostState.value = false
            Unit
        }
        4 -> {
            @Suppress("UNCHECKED_CAST")
            val onStart = second as Function1<Int, kotlin.Unit>
            val activity = first as StrategyRuleEditActivity; val hourPicker = third as MutableIntState; val minutePicker = fourth as MutableIntState
            // Converts the pickers to seconds, for example 1 hour and 30 minutes gives 3600 + 1800
            // = 5400; a zero total shows a toast instead of calling onStart.
            val totalSeconds = 3600 * hourPicker.intValue + 60 * minutePicker.intValue
            if (totalSeconds <= 0) {
                ToastUtils.showText(activity.getString(com.yiqicheng.parental.R.string.strategy_set_duration))
            } else {
                onStart.invoke(totalSeconds)
            }
            Unit
        }
        else -> {
            val lastAmount = first as Float?; val viewport = second as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>; val currentAmount = third as Float?; val transformState = fourth as InfiniteRepeatableSpec<Float>
            InfiniteTransitionAccess.updateValues(viewport, lastAmount, currentAmount, transformState)
            Unit
        }
    }
}
