/*
 * Drives a pointer gesture as a resumable state machine over an AwaitPointerEventScope receiver: a
 * first down, then either a press result or an up, then, only when onFinished is set, a second
 * down from a call given viewConfiguration's double-tap timeout, followed by its own press result
 * or up. invokeSuspend maps resumeLabel to a Step and loops, spilling the locals still needed into
 * dataSource, pendingItem, pendingResult and currentItem before each suspending call. Each down
 * gets a Job from el.j0_2.y, and when that down ends, o2_2.f gets the Job with an f2_2 block. At
 * most one of onProgress, onPosition and onFinished is invoked per run.
 */
package app.guard

/**
 * Handles one pointer gesture: the first press, an optional held press and an optional
 * second tap within the double-tap timeout.
 */
class SyncSuspendLambda(
    @JvmField val coroutineScope: kotlinx.coroutines.CoroutineScope,
    @JvmField val stepFunction: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val onProgress: Function1<Any?, Any?>?,
    @JvmField val onFinished: Function1<Any?, Any?>?,
    @JvmField val onPosition: Function1<Any?, Any?>,
    @JvmField val playbackState: f1_2,
    completion: kotlin.coroutines.Continuation<Any?>?
) : mk.h_2(completion), Function2<Any?, Any?, Any?> {

    /**
     * Spill slot: holds resetJob for label 2, firstDown for 3, firstUp for 5 and 6, and
     * secondTapJob for 7; it is cleared before labels 4 and 8.
     */
    @JvmField var pendingItem: Any? = null
    /**
     * Holds resetJob for label 3, firstTapJob for 5 and firstUp for 7; it is cleared before labels
     * 4, 6 and 8.
     */
    @JvmField var pendingResult: Any? = null
    /**
     * Only label 7 uses it, to keep secondDown across the suspension; it is cleared again before
     * label 8.
     */
    @JvmField var currentItem: androidx.compose.ui.input.pointer.PointerInputChange? = null
    /**
     * 0 on a fresh instance; 1 to 8 name the suspension point to resume from, and any other value
     * makes a resume throw.
     */
    @JvmField var resumeLabel = 0
    /**
     * create stores the receiver here as the pointer scope; before labels 4, 6 and 8 it holds the
     * current Job instead, which is why those resumes don't restore pointerScope, and the steps
     * after them never read it.
     */
    @JvmField var dataSource: Any? = null

    // Points where the state machine continues after a suspension has produced its value.
    private enum class Step {
        FIRST_DOWN,
        FIRST_UP,
        /**
         * Entered only from an onProgress branch; outcome is then a q0_2 that is compared with
         * p0_2.a.
         */
        FIRST_PRESS_RESULT,
        FIRST_CONSUMED,
        /**
         * Reached from both the up path and the press-result path; firstUp may be null here.
         */
        FIRST_RELEASED,
        SECOND_DOWN,
        SECOND_UP,
        SECOND_PRESS_RESULT,
        SECOND_CONSUMED,
        SECOND_RELEASED
    }

    /**
     * Each start gets a new instance with its own spill fields and resumeLabel 0; the receiver
     * goes into dataSource, where label 0 reads it.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Any?> {
        val lambda = SyncSuspendLambda(coroutineScope, stepFunction, onProgress, onFinished, onPosition, playbackState, completion as kotlin.coroutines.Continuation<Any?>)
        lambda.dataSource = value
        return lambda
    }

    /**
     * Starts the new instance with gk.b0_2.a as its incoming result; the return is that same value
     * on completion or the suspension marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as kotlin.coroutines.Continuation<Any?>) as SyncSuspendLambda).invokeSuspend(gk.b0_2.a)

    /**
     * A failed Result throws from getOrThrow here, before the state machine runs.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.getOrThrow() as Any?)

    /**
     * Result is an inline class, so both overloads would otherwise compile to
     * invokeSuspend(Object); the JVM name keeps them apart.
     */
    @JvmName("invokeSuspendRaw")
    fun invokeSuspend(result: Any?): Any? {
        val suspended = lk.a_2.COROUTINE_SUSPENDED
        val unit = gk.b0_2.a
        val pressSucceeded = p0_2.a
        // These lateinit locals are assigned on every path before they are read; a resume restores
        // only those that the remaining steps use, so restoring too few would throw an
        // UninitializedPropertyAccessException.
        lateinit var pointerScope: androidx.compose.ui.input.pointer.AwaitPointerEventScope
        lateinit var resetJob: kotlinx.coroutines.Job
        lateinit var firstDown: androidx.compose.ui.input.pointer.PointerInputChange
        var firstUp: androidx.compose.ui.input.pointer.PointerInputChange? = null
        lateinit var firstTapJob: kotlinx.coroutines.Job
        var secondDown: androidx.compose.ui.input.pointer.PointerInputChange? = null
        var secondUp: androidx.compose.ui.input.pointer.PointerInputChange? = null
        lateinit var secondTapJob: kotlinx.coroutines.Job
        // outcome starts as the resumed value, and the chosen step casts it to whatever its
        // suspended call returns.
        var outcome: Any? = result
        var step: Step
        when (resumeLabel) {
            0 -> {
                a8.m_2.T(result)
                pointerScope = dataSource as androidx.compose.ui.input.pointer.AwaitPointerEventScope
                dataSource = pointerScope
                resumeLabel = 1
                // If this call doesn't suspend, its value is read in FIRST_DOWN as the first down
                // change.
                outcome = o2_2.c(pointerScope, this, 3)
                if (outcome === suspended) {
                    return suspended
                }
                step = Step.FIRST_DOWN
            }
            // Labels 1 to 8 rebuild the locals from the spill fields and turn the label into the
            // step that consumes the resumed value.
            1 -> {
                pointerScope = dataSource as androidx.compose.ui.input.pointer.AwaitPointerEventScope
                a8.m_2.T(result)
                step = Step.FIRST_DOWN
            }
            // Label 2 follows the o2_2.h call made when onProgress is null; label 3 follows the
            // o2_2.g call made when it is set.
            2 -> {
                resetJob = pendingItem as kotlinx.coroutines.Job
                pointerScope = dataSource as androidx.compose.ui.input.pointer.AwaitPointerEventScope
                a8.m_2.T(result)
                step = Step.FIRST_UP
            }
            3 -> {
                resetJob = pendingResult as kotlinx.coroutines.Job
                firstDown = pendingItem as androidx.compose.ui.input.pointer.PointerInputChange
                pointerScope = dataSource as androidx.compose.ui.input.pointer.AwaitPointerEventScope
                a8.m_2.T(result)
                step = Step.FIRST_PRESS_RESULT
            }
            4 -> {
                resetJob = dataSource as kotlinx.coroutines.Job
                a8.m_2.T(result)
                step = Step.FIRST_CONSUMED
            }
            // Label 5 follows the call given the double-tap timeout, so the resumed value is a
            // second down or null.
            5 -> {
                firstTapJob = pendingResult as kotlinx.coroutines.Job
                firstUp = pendingItem as androidx.compose.ui.input.pointer.PointerInputChange?
                pointerScope = dataSource as androidx.compose.ui.input.pointer.AwaitPointerEventScope
                a8.m_2.T(result)
                step = Step.SECOND_DOWN
            }
            6 -> {
                firstUp = pendingItem as androidx.compose.ui.input.pointer.PointerInputChange?
                secondTapJob = dataSource as kotlinx.coroutines.Job
                a8.m_2.T(result)
                step = Step.SECOND_UP
            }
            // Label 7 is the only resume that needs secondDown, which it reads back from
            // currentItem.
            7 -> {
                secondDown = currentItem
                firstUp = pendingResult as androidx.compose.ui.input.pointer.PointerInputChange?
                secondTapJob = pendingItem as kotlinx.coroutines.Job
                pointerScope = dataSource as androidx.compose.ui.input.pointer.AwaitPointerEventScope
                a8.m_2.T(result)
                step = Step.SECOND_PRESS_RESULT
            }
            8 -> {
                secondTapJob = dataSource as kotlinx.coroutines.Job
                a8.m_2.T(result)
                step = Step.SECOND_CONSUMED
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Example with onProgress null and onFinished set, when a first tap and then a second tap
        // each suspend: labels run 1, 2, 5 and 6, f2_2 gets 4 and then 5, and onFinished gets the
        // second up's position.
        while (true) {
            when (step) {
                Step.FIRST_DOWN -> {
                    val down = outcome as androidx.compose.ui.input.pointer.PointerInputChange
                    down.consume()
                    // resetJob is the Job returned by el.j0_2.y; every later o2_2.f call for this
                    // down takes it.
                    resetJob = el.j0_2.y(coroutineScope, null, g2_2(playbackState, null, 1), 1)
                    firstDown = down
                    // This is an identity check: stepFunction is handed to i2_2, with 0 for the
                    // first down, unless it is the very object o2_2.a, so an equal but distinct
                    // function is still passed on.
                    if (stepFunction !== o2_2.a) {
                        o2_2.f(coroutineScope, resetJob, i2_2(stepFunction, playbackState, down, null, 0))
                    }
                    // With onProgress set, the call's value is a q0_2 for FIRST_PRESS_RESULT;
                    // otherwise it is a nullable up change for FIRST_UP.
                    if (onProgress != null) {
                        dataSource = pointerScope
                        pendingItem = firstDown
                        pendingResult = resetJob
                        resumeLabel = 3
                        outcome = o2_2.g(pointerScope, androidx.compose.ui.input.pointer.PointerEventPass.Main, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        step = Step.FIRST_PRESS_RESULT
                    } else {
                        dataSource = pointerScope
                        pendingItem = resetJob
                        resumeLabel = 2
                        outcome = o2_2.h(pointerScope, androidx.compose.ui.input.pointer.PointerEventPass.Main, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        step = Step.FIRST_UP
                    }
                }
                Step.FIRST_UP -> {
                    firstUp = outcome as androidx.compose.ui.input.pointer.PointerInputChange?
                    step = Step.FIRST_RELEASED
                }
                Step.FIRST_PRESS_RESULT -> {
                    val press = outcome as q0_2
                    // An o0_2 supplies its a as firstUp and an n0_2 gives null; any other
                    // non-matching q0_2 throws.
                    if (press != pressSucceeded) {
                        firstUp = when (press) {
                            is o0_2 -> press.a
                            is n0_2 -> null
                            else -> throw kotlin.NoWhenBranchMatchedException()
                        }
                        step = Step.FIRST_RELEASED
                    } else {
                        // The !! holds because this step is reached only from the onProgress
                        // branch; the position goes out packed through b2.b_2.
                        onProgress!!.invoke(b2.b_2(firstDown.position.packedValue))
                        dataSource = resetJob
                        pendingItem = null
                        pendingResult = null
                        resumeLabel = 4
                        // The value of this call is ignored; only whether it suspended matters.
                        if (o2_2.a(pointerScope, this) === suspended) {
                            return suspended
                        }
                        step = Step.FIRST_CONSUMED
                    }
                }
                Step.FIRST_CONSUMED -> {
                    // Ends the gesture after onProgress, without invoking onPosition or
                    // onFinished.
                    o2_2.f(coroutineScope, resetJob, f2_2(playbackState, null, 2))
                    return unit
                }
                Step.FIRST_RELEASED -> {
                    val up = firstUp
                    // A null up, as after an n0_2, still goes to o2_2.f with 3 and then returns
                    // without invoking any callback.
                    if (up == null) {
                        firstTapJob = o2_2.f(coroutineScope, resetJob, f2_2(playbackState, null, 3))
                    } else {
                        up.consume()
                        firstTapJob = o2_2.f(coroutineScope, resetJob, f2_2(playbackState, null, 4))
                    }
                    if (up == null) {
                        return unit
                    }
                    // Without onFinished there is no second-down call: onPosition gets the first
                    // up's position at once.
                    if (onFinished == null) {
                        onPosition.invoke(b2.b_2(up.position.packedValue))
                        return unit
                    }
                    dataSource = pointerScope
                    pendingItem = up
                    pendingResult = firstTapJob
                    resumeLabel = 5
                    // The up is saved in pendingItem so that SECOND_DOWN and SECOND_RELEASED can
                    // still report its position after resuming.
                    outcome = o2_2.o(pointerScope, pointerScope.viewConfiguration.doubleTapTimeoutMillis, d2_2(up, null), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                    step = Step.SECOND_DOWN
                }
                Step.SECOND_DOWN -> {
                    val down = outcome as androidx.compose.ui.input.pointer.PointerInputChange?
                    if (down == null) {
                        // firstUp!! holds because FIRST_RELEASED returns early when the up is
                        // null, and label 5 restores it from pendingItem.
                        onPosition.invoke(b2.b_2(firstUp!!.position.packedValue))
                        return unit
                    }
                    // The second down's Job comes from el.j0_2.y with firstTapJob handed to the
                    // a9.y0_2 block.
                    secondTapJob = el.j0_2.y(coroutineScope, null, a9.y0_2(firstTapJob, playbackState, null, 12), 1)
                    secondDown = down
                    // This is the same identity check as for the first down, with 1 instead of 0.
                    if (stepFunction !== o2_2.a) {
                        o2_2.f(coroutineScope, secondTapJob, i2_2(stepFunction, playbackState, down, null, 1))
                    }
                    if (onProgress != null) {
                        dataSource = pointerScope
                        pendingItem = secondTapJob
                        pendingResult = firstUp
                        currentItem = secondDown
                        resumeLabel = 7
                        outcome = o2_2.g(pointerScope, androidx.compose.ui.input.pointer.PointerEventPass.Main, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        step = Step.SECOND_PRESS_RESULT
                    } else {
                        // dataSource takes the Job here because SECOND_UP and SECOND_RELEASED
                        // never read the scope.
                        dataSource = secondTapJob
                        pendingItem = firstUp
                        pendingResult = null
                        resumeLabel = 6
                        outcome = o2_2.h(pointerScope, androidx.compose.ui.input.pointer.PointerEventPass.Main, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        step = Step.SECOND_UP
                    }
                }
                Step.SECOND_UP -> {
                    secondUp = outcome as androidx.compose.ui.input.pointer.PointerInputChange?
                    step = Step.SECOND_RELEASED
                }
                Step.SECOND_PRESS_RESULT -> {
                    val press = outcome as q0_2
                    if (press != pressSucceeded) {
                        secondUp = when (press) {
                            is o0_2 -> press.a
                            is n0_2 -> null
                            else -> throw kotlin.NoWhenBranchMatchedException()
                        }
                        step = Step.SECOND_RELEASED
                    } else {
                        // secondDown!! holds: it was set just before the call, or restored from
                        // currentItem on label 7.
                        onProgress!!.invoke(b2.b_2(secondDown!!.position.packedValue))
                        dataSource = secondTapJob
                        pendingItem = null
                        pendingResult = null
                        currentItem = null
                        resumeLabel = 8
                        if (o2_2.a(pointerScope, this) === suspended) {
                            return suspended
                        }
                        step = Step.SECOND_CONSUMED
                    }
                }
                Step.SECOND_CONSUMED -> {
                    // Ends the gesture after onProgress for the second down; neither onPosition
                    // nor onFinished runs.
                    o2_2.f(coroutineScope, secondTapJob, f2_2(playbackState, null, 7))
                    return unit
                }
                Step.SECOND_RELEASED -> {
                    val up = secondUp
                    // onFinished!! holds because this phase is entered only when onFinished was
                    // non-null in FIRST_RELEASED.
                    if (up != null) {
                        up.consume()
                        o2_2.f(coroutineScope, secondTapJob, f2_2(playbackState, null, 5))
                        onFinished!!.invoke(b2.b_2(up.position.packedValue))
                        return unit
                    }
                    // With no second up, the first up's position is reported through onPosition,
                    // as when no second down came.
                    o2_2.f(coroutineScope, secondTapJob, f2_2(playbackState, null, 6))
                    onPosition.invoke(b2.b_2(firstUp!!.position.packedValue))
                    return unit
                }
            }
        }
    }
}
