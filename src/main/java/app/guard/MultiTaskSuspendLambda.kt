@file:Suppress("UNCHECKED_CAST")

package app.guard

import android.media.MediaPlayer
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.alibaba.sdk.android.oss.OSSClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * One class for several suspend blocks; [selector] picks the block to run: 0 the tap-gesture loop of
 * detectTapGestures, 1 the remote-audio card's playback-position poll, 2 the parallel upload of files,
 * 3 the target channel of animateValueAsState, 4 MutatorMutex.mutate. The library blocks (0, 3, 4) are
 * handed on to the public APIs that run them.
 */
class MultiTaskSuspendLambda(
    @JvmField var mainArg: Any?,
    @JvmField var firstArg: Any?,
    @JvmField var secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    completion: Continuation<Any?>?,
    @JvmField val selector: Int
) : mk.i_2(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * caseIndex is the resume point inside the block picked by selector. scope holds the value
     * passed to create, except for selector 4.
     */
    @JvmField var caseIndex = 0
    @JvmField var scope: Any? = null

    /**
     * For selector 3 the channel, the animatable and the two states sit in firstArg to fourthArg.
     */
    constructor(
        channel: Channel<Any?>,
        target: Animatable<Any?, *>,
        firstState: State<*>,
        secondState: State<*>,
        completion: Continuation<Any?>?
    ) : this(null, channel, target, firstState, secondState, completion, 3)

    /**
     * For selector 4, thirdArg and fourthArg hold the mutex and the block.
     */
    constructor(
        mutatorMutex: MutatorMutex,
        block: Function1<Any?, Any?>,
        completion: Continuation<Any?>?
    ) : this(null, null, null, mutatorMutex, block, completion, 4)

    /**
     * Each case returns a new instance with the same selector. Any selector above 3 runs as 4 and
     * stores value in secondArg.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val completion = completion as Continuation<Any?>
        when (selector) {
            0 -> {
                val lambda = MultiTaskSuspendLambda(mainArg, firstArg, secondArg, thirdArg, fourthArg, completion, 0)
                lambda.scope = value
                return lambda
            }
            1 -> {
                val lambda = MultiTaskSuspendLambda(mainArg, firstArg, secondArg, thirdArg, fourthArg, completion, 1)
                lambda.scope = value
                return lambda
            }
            2 -> {
                val lambda = MultiTaskSuspendLambda(mainArg, firstArg, secondArg, thirdArg, fourthArg, completion, 2)
                lambda.scope = value
                return lambda
            }
            3 -> {
                val lambda = MultiTaskSuspendLambda(
                    firstArg as Channel<Any?>,
                    secondArg as Animatable<Any?, *>,
                    thirdArg as State<*>,
                    fourthArg as State<*>,
                    completion
                )
                lambda.scope = value
                return lambda
            }
            else -> {
                val lambda = MultiTaskSuspendLambda(thirdArg as MutatorMutex, fourthArg as Function1<Any?, Any?>, completion)
                lambda.secondArg = value
                return lambda
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))

    /** Runs [block] with this lambda as its continuation: its value, or COROUTINE_SUSPENDED until it resumes this. */
    private fun handOn(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        when (selector) {
            0 -> {
                // detectTapGestures' gesture loop: the scope, then onPress, onLongPress, onDoubleTap, onTap.
                val gestureScope = scope as PointerInputScope
                val label = caseIndex
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    caseIndex = 1
                    // caseIndex is set first so that a resume lands in the branch that only
                    // returns unit.
                    if (handOn {
                            gestureScope.detectTapGestures(
                                onDoubleTap = thirdArg as ((Offset) -> Unit)?,
                                onLongPress = secondArg as ((Offset) -> Unit)?,
                                onPress = firstArg as suspend PressGestureScope.(Offset) -> Unit,
                                onTap = fourthArg as (Offset) -> Unit,
                            )
                        } === suspended
                    ) {
                        return suspended
                    }
                }
                return unit
            }
            1 -> {
                // Copies the player position into the state every 250 ms while playback is active.
                val positionState = fourthArg as MutableState<Int>
                val coroutineScope = scope as CoroutineScope
                val label = caseIndex
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                do {
                    val playing = mainArg as MutableState<Boolean>
                    // Polling stops as soon as either the mainArg flag or the firstArg flag is
                    // false.
                    if (!playing.value || !(firstArg as MutableState<Boolean>).value) {
                        return unit
                    }
                    // While the secondArg flag is true the position is not copied, but polling
                    // continues.
                    if (!(secondArg as MutableState<Boolean>).value) {
                        val player = thirdArg as MediaPlayer
                        // If the player can't tell its position, the stored value is written back unchanged.
                        positionState.value = runCatching { player.currentPosition }.getOrDefault(positionState.value)
                    }
                    scope = coroutineScope
                    caseIndex = 1
                } while (handOn { delay(250L) } !== suspended)
                return suspended
            }
            2 -> {
                val coroutineScope = scope as CoroutineScope?
                val label = caseIndex
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val items = mainArg as List<*>
                    val semaphore = firstArg as Semaphore
                    val session = secondArg as app.replay.UploadSession
                    val client = thirdArg as OSSClient
                    val path = fourthArg as String
                    val tasks = ArrayList<Deferred<app.replay.UploadFile>>(items.size)
                    for (entry in items) {
                        val item = entry as app.replay.UploadFile
                        // A file uploaded before is kept as it is; the others go up, at most as many at once as the
                        // semaphore lets.
                        tasks.add(
                            if (item.uploaded) coroutineScope!!.async(Dispatchers.IO) { item }
                            else coroutineScope!!.async(Dispatchers.IO) { app.replay.UploadFileTask(semaphore, session, client, path, item, null).invoke(this) }
                        )
                    }
                    // scope is cleared before suspending because label 1 does not read it.
                    scope = null
                    caseIndex = 1
                    // An empty list returns an empty list at once. Otherwise the value of the wait on
                    // all tasks, or the suspension marker, is returned as is, and label 1 likewise
                    // returns result unchanged.
                    outcome = if (tasks.isEmpty()) {
                        emptyList<app.replay.UploadFile>()
                    } else {
                        handOn { tasks.awaitAll() }
                    }
                }
                return outcome
            }
            3 -> {
                // animateValueAsState's target channel: the newest target queued is animated to, each in its own job.
                val channel = firstArg as Channel<Any?>
                val label = caseIndex
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val coroutineScope = scope as CoroutineScope
                val animatable = secondArg as Animatable<Any?, *>
                val animSpec = thirdArg as State<AnimationSpec<Any?>>
                val listener = fourthArg as State<((Any?) -> Unit)?>
                caseIndex = 1
                return handOn {
                    for (target in channel) {
                        // Prefer the newest queued element, if one is waiting.
                        val newTarget = channel.tryReceive().getOrNull() ?: target
                        coroutineScope.launch {
                            if (newTarget != animatable.targetValue) {
                                animatable.animateTo(newTarget, animSpec.value)
                                listener.value?.invoke(animatable.value)
                            }
                        }
                    }
                    unit
                }
            }
            else -> {
                // MutatorMutex.mutate(Default, block): only the newest mutation keeps running.
                val label = caseIndex
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val mutatorMutex = thirdArg as MutatorMutex
                val block = fourthArg as suspend () -> Any?
                caseIndex = 1
                return handOn { mutatorMutex.mutate(MutatePriority.Default, block) }
            }
        }
    }
}
