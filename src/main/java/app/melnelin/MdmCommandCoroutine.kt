@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.melnelin

import app.manager.MelneLinManager
import app.manager.ManagerTaskCoroutine
import com.briteto.parent.melnelin.MelneLinActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs one manager request on behalf of [sel]; [age] selects the request:
 * 0 restarts MDM, 1 sends the child's age, anything else runs the manager task.
 */
class MdmCommandCoroutine(
    val sel: MelneLinActivity,
    zipName: Continuation<Any?>?,
    val age: Int
) : SuspendLambda(1, zipName), Function1<Any?, Any?> {
    /**
     * This is the resume label. It is 0 on first entry and 1 after the request is started; any
     * other value throws.
     */
    var mdmEnable: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        // The copy keeps the same request type. Ages 0 and 1 are kept, and every other value
        // becomes 2, which takes the same else path.
        return when (age) {
            0 -> MdmCommandCoroutine(sel, completion as Continuation<Any?>, 0)
            1 -> MdmCommandCoroutine(sel, completion as Continuation<Any?>, 1)
            else -> MdmCommandCoroutine(sel, completion as Continuation<Any?>, 2)
        }
    }

    override fun invoke(o: Any?): Any? {
        val completion = o as Continuation<*>
        return (create(completion) as MdmCommandCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On resume, a failed result throws and a value is returned as is, so no request is sent
        // twice.
        if (mdmEnable != 0) {
            if (mdmEnable != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return result.getOrThrow()
        }
        result.getOrThrow()
        return when (age) {
            0 -> {
                val manager = sel.manager
                // The label is set before the request starts, so a resume lands in the mdmEnable
                // == 1 branch.
                mdmEnable = 1
                val applets = listOf("Applet")
                el.j0_2.E(el.t0_2.b, ManagerCommandCoroutine(manager, "RestartMDM", applets, null, 6), this)
            }
            1 -> {
                val manager = sel.manager
                // The age is read from childAgeState when this coroutine runs, not when it is
                // created. It is clamped to 2..19 before being sent as text.
                val childAge = sel.childAgeState.intValue
                mdmEnable = 1
                manager.sendCommands(
                    listOf(MelneLinManager.buildCommand("BindChildAge", "Child age", childAge.coerceIn(2, 19).toString())),
                    this
                )
            }
            else -> {
                val manager = sel.manager
                mdmEnable = 1
                el.j0_2.E(el.t0_2.b, ManagerTaskCoroutine(manager, null, 2), this)
            }
        }
    }
}
