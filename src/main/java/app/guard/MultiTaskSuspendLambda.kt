package app.guard

import android.media.MediaPlayer
import com.alibaba.sdk.android.oss.OSSClient
import java.util.concurrent.CancellationException

/** One class for several suspend blocks; [selector] picks the block to run. */
class MultiTaskSuspendLambda(
    @JvmField var mainArg: Any?,
    @JvmField var firstArg: Any?,
    @JvmField var secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    completion: kk.d_2?,
    @JvmField val selector: Int
) : mk.i_2(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * caseIndex is the resume point inside the block picked by selector. scope holds the value
     * passed to create, except for selector 4.
     */
    @JvmField var caseIndex = 0
    @JvmField var scope: Any? = null

    /**
     * For selector 3 the channel and the three values sit in firstArg to fourthArg, which leaves
     * mainArg free to hold the iterator across suspensions.
     */
    constructor(
        channel: gl.g_2,
        target: z.c_2,
        firstState: j1.a1_2,
        secondState: j1.a1_2,
        completion: kk.d_2?
    ) : this(null, channel, target, firstState, secondState, completion, 3)

    /**
     * For selector 4, thirdArg and fourthArg hold the mutex owner and the block, while mainArg,
     * firstArg and secondArg serve as save slots.
     */
    constructor(
        mutatorMutex: z.m0_2,
        block: Function1<Any?, Any?>,
        completion: kk.d_2?
    ) : this(null, null, null, mutatorMutex, block, completion, 4)

    /**
     * Each case returns a new instance with the same selector. Any selector above 3 runs as 4 and
     * stores value in secondArg, where its label 0 reads the coroutine scope.
     */
    override fun create(value: Any?, completion: kk.d_2): kk.d_2 {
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
                    firstArg as gl.g_2,
                    secondArg as z.c_2,
                    thirdArg as j1.a1_2,
                    fourthArg as j1.a1_2,
                    completion
                )
                lambda.scope = value
                return lambda
            }
            else -> {
                val lambda = MultiTaskSuspendLambda(thirdArg as z.m0_2, fourthArg as Function1<Any?, Any?>, completion)
                lambda.secondArg = value
                return lambda
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as kk.d_2) as MultiTaskSuspendLambda).invokeSuspend(gk.b0_2.a)

    override fun invokeSuspend(result: Any?): Any? {
        val unit = gk.b0_2.a
        when (selector) {
            0 -> {
                val gestureScope = mainArg as o2.y_2
                val suspended = lk.a_2.COROUTINE_SUSPENDED
                val label = caseIndex
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    a8.m_2.T(result)
                } else {
                    a8.m_2.T(result)
                    val coroutineScope = scope as el.g0_2
                    // pressScope wraps gestureScope and is shared with the per-gesture
                    // SyncSuspendLambda.
                    val pressScope = f1_2(gestureScope)
                    val gesture = SyncSuspendLambda(
                        coroutineScope,
                        firstArg as Function3<Any?, Any?, Any?, Any?>,
                        secondArg as Function1<Any?, Any?>?,
                        thirdArg as Function1<Any?, Any?>?,
                        fourthArg as Function1<Any?, Any?>,
                        pressScope,
                        null
                    )
                    caseIndex = 1
                    // caseIndex is set first so that a resume lands in the branch that only
                    // returns unit.
                    if (p2_2.b(gestureScope, gesture, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            1 -> {
                // Copies the player position into the state every 250 ms while playback is active.
                val positionState = fourthArg as j1.a1_2
                val coroutineScope = scope as el.g0_2
                val suspended = lk.a_2.COROUTINE_SUSPENDED
                val label = caseIndex
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                a8.m_2.T(result)
                do {
                    val playing = mainArg as j1.a1_2
                    // Polling stops as soon as either the mainArg flag or the firstArg flag is
                    // false.
                    if (!(playing.value as Boolean) || !((firstArg as j1.a1_2).value as Boolean)) {
                        return unit
                    }
                    // While the secondArg flag is true the position is not copied, but polling
                    // continues.
                    if (!((secondArg as j1.a1_2).value as Boolean)) {
                        val player = thirdArg as MediaPlayer
                        var position: Any? = try {
                            player.currentPosition
                        } catch (e: Throwable) {
                            a8.m_2.j(e)
                        }
                        val fallback: Any = (positionState.value as Number).toInt()
                        // If position is a gk.l, the stored value is written back unchanged.
                        if (position is gk.l) {
                            position = fallback
                        }
                        positionState.value = (position as Number).toInt()
                    }
                    scope = coroutineScope
                    caseIndex = 1
                } while (el.j0_2.l(250L, this) !== suspended)
                return suspended
            }
            2 -> {
                val coroutineScope = scope as el.g0_2?
                val suspended = lk.a_2.COROUTINE_SUSPENDED
                val label = caseIndex
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    a8.m_2.T(result)
                    outcome = result
                } else {
                    a8.m_2.T(result)
                    val items = mainArg as List<*>
                    val semaphore = firstArg as nl.j_2
                    val session = secondArg as app.replay.UploadSession
                    val client = thirdArg as OSSClient
                    val path = fourthArg as String
                    val tasks = ArrayList<el.m0_2>(hk.q_2.O(items, 10))
                    for (entry in items) {
                        val item = entry as app.replay.UploadFile
                        tasks.add(
                            if (item.uploaded) el.j0_2.e(coroutineScope, el.t0_2.b, b1.m_2(item, null, 11), 2)
                            else el.j0_2.e(coroutineScope, el.t0_2.b, app.replay.UploadFileTask(semaphore, session, client, path, item, null), 2)
                        )
                    }
                    // scope is cleared before suspending because label 1 does not read it.
                    scope = null
                    caseIndex = 1
                    // An empty list returns hk.w_2.b at once. Otherwise the value of the wait on
                    // all tasks, or the suspension marker, is returned as is, and label 1 likewise
                    // returns result unchanged.
                    outcome = if (tasks.isEmpty()) {
                        hk.w_2.b
                    } else {
                        el.e_2(tasks.toTypedArray()).a(this)
                    }
                }
                return outcome
            }
            3 -> {
                val channel = firstArg as gl.g_2
                val suspended = lk.a_2.COROUTINE_SUSPENDED
                val label = caseIndex
                val iterator: gl.b_2
                val coroutineScope: el.g0_2
                var outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    iterator = mainArg as gl.b_2
                    coroutineScope = scope as el.g0_2
                    a8.m_2.T(result)
                    outcome = result
                } else {
                    a8.m_2.T(result)
                    coroutineScope = scope as el.g0_2
                    iterator = channel.iterator()
                    scope = coroutineScope
                    // The iterator is saved so that label 1 continues the same iteration.
                    mainArg = iterator
                    caseIndex = 1
                    outcome = iterator.b(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                do {
                    // A false outcome ends the block with unit.
                    if (!(outcome as Boolean)) {
                        return unit
                    }
                    val next = iterator.c()
                    // Prefer the newest queued element, if one is waiting.
                    var latest: Any? = channel.g()
                    // When the read gives a gl.i_2, nothing newer is used and the element just
                    // taken is kept.
                    if (latest is gl.i_2) {
                        latest = null
                    }
                    val value = latest ?: next
                    // Each value starts its own job, and the loop does not wait for it.
                    el.j0_2.y(
                        coroutineScope,
                        null,
                        b1.n_2(value, secondArg as z.c_2, thirdArg as j1.a1_2, fourthArg as j1.a1_2, null, 13),
                        3
                    )
                    scope = coroutineScope
                    mainArg = iterator
                    caseIndex = 1
                    outcome = iterator.b(this)
                } while (outcome !== suspended)
                return suspended
            }
            else -> {
                var mutatorMutex = thirdArg as z.m0_2
                val suspended = lk.a_2.COROUTINE_SUSPENDED
                val label = caseIndex
                lateinit var mutex: nl.a_2
                val mutator: z.l0_2
                lateinit var block: Function1<Any?, Any?>
                var outcome: Any? = null
                var failure: Throwable? = null
                if (label == 2) {
                    mutatorMutex = scope as z.m0_2
                    mutex = mainArg as nl.a_2
                    mutator = secondArg as z.l0_2
                    try {
                        a8.m_2.T(result)
                        outcome = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    if (label == 0) {
                        a8.m_2.T(result)
                        val coroutineScope = secondArg as el.g0_2
                        // The coroutine context must hold a job, or the !! throws. That job is
                        // what a later claimant cancels.
                        val job = coroutineScope.coroutineContext.get(el.d0_2.c)!!
                        mutator = z.l0_2(job as el.n1_2)
                        val current = mutatorMutex.a
                        // The slot is claimed by compare-and-set, and a displaced holder is
                        // cancelled, so only the newest mutation keeps running.
                        claim@ while (true) {
                            val previous = current.get() as z.l0_2?
                            if (previous != null) {
                                val priority = z.k0_2.Default
                                if (priority.compareTo(priority) < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                            }
                            // The inner loop retries while the slot still holds previous. If
                            // another writer changed it, the outer loop re-reads the slot and
                            // checks again.
                            do {
                                if (current.compareAndSet(previous, mutator)) {
                                    if (previous != null) {
                                        previous.a.cancel(il.l("Mutation interrupted", 1))
                                    }
                                    // The lock is only waited on after the slot is claimed, and
                                    // the locals are saved first so that label 1 can resume after
                                    // that wait.
                                    val lock = mutatorMutex.b
                                    block = fourthArg as Function1<Any?, Any?>
                                    secondArg = mutator
                                    mainArg = lock
                                    scope = block
                                    firstArg = mutatorMutex
                                    caseIndex = 1
                                    if (lock.e(this) === suspended) {
                                        return suspended
                                    }
                                    mutex = lock
                                    break@claim
                                }
                            } while (current.get() === previous)
                        }
                    } else if (label == 1) {
                        mutatorMutex = firstArg as z.m0_2
                        block = scope as Function1<Any?, Any?>
                        mutex = mainArg as nl.a_2
                        mutator = secondArg as z.l0_2
                        a8.m_2.T(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        secondArg = mutator
                        mainArg = mutex
                        scope = mutatorMutex
                        firstArg = null
                        caseIndex = 2
                        outcome = block.invoke(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    // Label 2 resumes with the block's result or its failure.
                    if (failure == null && outcome === suspended) {
                        return suspended
                    }
                }
                // On failure the slot is cleared only while it still holds this mutator. Then the
                // lock is released and the failure is rethrown.
                if (failure != null) {
                    try {
                        val current = mutatorMutex.a
                        while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                        }
                        throw failure
                    } catch (e: Throwable) {
                        (mutex as nl.e_2).g(null)
                        throw e
                    }
                }
                // On success the order is the same: clear this mutator from the slot if it is
                // still there, unlock, then return the block's result.
                try {
                    val current = mutatorMutex.a
                    while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                    }
                } catch (e: Throwable) {
                    (mutex as nl.e_2).g(null)
                    throw e
                }
                (mutex as nl.e_2).g(null)
                return outcome
            }
        }
    }
}
