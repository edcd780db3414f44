package app.strategy.ui

import com.briteto.parent.strategy.activity.AllAppsActivity
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import repository.AppRuleRepository
import tasks.ActivityUiTask

// Saves the apps, then runs either the completion or the error task on the main dispatcher
class AppRulesSyncCoroutine(
    val apps: ArrayList<Any>,
    val activity: AllAppsActivity,
    val onComplete: () -> Unit,
    completion: kk.d_2?
) : mk.i_2(2, completion), (Any?, Any?) -> Any? {

    var label: Int = 0

    /**
     * Each call builds a fresh instance with label 0, so invoke always starts at the save step.
     */
    override fun create(value: Any?, completion: kk.d_2): kk.d_2 {
        return AppRulesSyncCoroutine(apps, activity, onComplete, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kk.d_2) as AppRulesSyncCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var error: Throwable? = null
        when (label) {
            0 -> {
                a8.m_2.T(result)
                try {
                    // label is set before the suspending call so that a resume continues at state
                    // 1. An exception thrown there or reported on resume becomes error.
                    label = 1
                    if (AppRuleRepository.saveApps(apps, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    error = e
                }
            }

            1 -> {
                try {
                    a8.m_2.T(result)
                } catch (e: Throwable) {
                    error = e
                }
            }

            2 -> {
                try {
                    a8.m_2.T(result)
                    return Unit
                } catch (e: Throwable) {
                    error = e
                }
            }

            3 -> {
                a8.m_2.T(result)
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // After a successful save the completion task runs. If starting it throws, the code falls
        // through to the error task.
        if (error == null) {
            try {
                label = 2
                if (el.j0_2.E(jl.p_2.a, ActivityUiTask(activity, onComplete, null, 26), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            } catch (e: Throwable) {
                error = e
            }
        }
        // State 3 is the last step, and a resume there returns Unit. A failure reported on resume
        // in state 2 also ends up here.
        label = 3
        if (el.j0_2.E(jl.p_2.a, ActivityUiTask(activity, error, null, 27), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }

}
