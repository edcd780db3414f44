/*
 * Works as a resumable state machine. label picks the step on each invokeSuspend call, and a step
 * that suspends returns COROUTINE_SUSPENDED so this same object is later resumed with that step's
 * result. invoke always builds a fresh instance through create, so each run starts at label 0 with
 * no leftover state. A Throwable from the save step or from the completion task is kept in error,
 * and control moves to the error task instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
package app.strategy.ui

import app.login.SuspendTaskCoroutine
import app.strategy.AppRuleManager
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.strategy.activity.AllAppsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Saves the apps, then runs either the completion or the error task on the main dispatcher
class AppRulesSyncCoroutine(
    val apps: List<StrategyTable.TimeRangeRuleItem>,
    val activity: AllAppsActivity,
    val onComplete: () -> Any?,
    completion: kotlin.coroutines.Continuation<Any?>?
) : mk.i_2(2, completion), (Any?, Any?) -> Any? {

    /**
     * Step reached on the next resume: 0 start, 1 after the save, 2 after the completion task, 3
     * after the error task. Any other value throws IllegalStateException.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return AppRulesSyncCoroutine(apps, activity, onComplete, completion as kotlin.coroutines.Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kotlin.coroutines.Continuation<Any?>) as AppRulesSyncCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var error: Throwable? = null
        when (label) {
            0 -> {
                result.getOrThrow()
                try {
                    label = 1
                    // label is set to 1 before the call, so a later resume lands in step 1.
                    // saveAppRules receives a new ArrayList holding the elements of apps, not apps
                    // itself.
                    if (suspend { AppRuleManager.saveAppRules(ArrayList(apps)) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    error = e
                }
            }

            1 -> {
                try {
                    result.getOrThrow()
                } catch (e: Throwable) {
                    error = e
                }
            }

            // If the completion task fails, its Throwable falls through to the error task. On
            // success the run ends here.
            2 -> {
                try {
                    result.getOrThrow()
                    return Unit
                } catch (e: Throwable) {
                    error = e
                }
            }

            // A failure of the error task is rethrown by getOrThrow with no further handling.
            3 -> {
                result.getOrThrow()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (error == null) {
            try {
                label = 2
                if (el.j0_2.E(Dispatchers.Main, uiTask { SuspendTaskCoroutine().onAppsSaved(activity) { onComplete() } }, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            } catch (e: Throwable) {
                error = e
            }
        }
        // Control reaches this point only after error was assigned, so error!! does not throw.
        label = 3
        if (el.j0_2.E(Dispatchers.Main, uiTask { SuspendTaskCoroutine().showAllAppsSaveError(activity, error!!) }, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }

    /** The step run on the main dispatcher (the completion or the error task of SuspendTaskCoroutine). */
    private fun uiTask(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit = block
}
