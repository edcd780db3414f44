package app.melnelin

import app.manager.MelneLinManager
import app.manager.ManagerTaskCoroutine
import com.briteto.parent.melnelin.MelneLinActivity

/**
 * Runs one manager request on behalf of [sel]; [age] selects the request:
 * 0 restarts MDM, 1 sends the child's age, anything else runs the manager task.
 */
class MdmCommandCoroutine(
    val sel: MelneLinActivity,
    zipName: kk.d_2<Any?>?,
    val age: Int
) : mk.i_2(1, zipName), Function1<Any?, Any?> {
    /**
     * This is the resume label. It is 0 on first entry and 1 after the request is started; any
     * other value throws.
     */
    var mdmEnable: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: kk.d_2<*>): kk.d_2<gk.b0_2> {
        // The copy keeps the same request type. Ages 0 and 1 are kept, and every other value
        // becomes 2, which takes the same else path.
        return when (age) {
            0 -> MdmCommandCoroutine(sel, completion as kk.d_2<Any?>, 0)
            1 -> MdmCommandCoroutine(sel, completion as kk.d_2<Any?>, 1)
            else -> MdmCommandCoroutine(sel, completion as kk.d_2<Any?>, 2)
        }
    }

    override fun invoke(o: Any?): Any? {
        val completion = o as kk.d_2<*>
        return (create(completion) as MdmCommandCoroutine).invokeSuspend(gk.b0_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // On resume, the result goes through a8.m_2.T and is returned as is, so no request is sent
        // twice.
        if (mdmEnable != 0) {
            if (mdmEnable != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            a8.m_2.T(result)
            return result
        }
        a8.m_2.T(result)
        return when (age) {
            0 -> {
                val manager = sel.manager
                // The label is set before the request starts, so a resume lands in the mdmEnable
                // == 1 branch.
                mdmEnable = 1
                val applets = m2.c_2.D("Applet")
                el.j0_2.E(el.t0_2.b, ManagerCommandCoroutine(manager, "RestartMDM", applets, null, 6), this)
            }
            1 -> {
                val manager = sel.manager
                // The age is read from childAgeState when this coroutine runs, not when it is
                // created. It is passed through hm.f_2.g with 2 and 19 before being sent as text.
                val childAge = sel.childAgeState.intValue
                mdmEnable = 1
                manager.sendCommands(
                    m2.c_2.D(MelneLinManager.buildCommand("BindChildAge", "Child age", hm.f_2.g(childAge, 2, 19).toString())),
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
