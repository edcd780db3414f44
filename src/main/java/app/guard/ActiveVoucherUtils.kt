package app.guard

import app.guard.s_2
import kotlin.jvm.internal.Ref
import o2.j0_2
import o2.m_2
import o2.n_2
import o2.t_2
import o2.u_2

object ActiveVoucherUtils {

    /**
     * About 0.00694 (0.125 / 18).
     */
    const val DEFAULT_STEP = 0.125F / 18

    /**
     * Awaits events for the change with id [l]; when `t_2.c` holds for it, follows another change
     * whose `d` flag is set. Returns the change found last unless it is consumed.
     */
    suspend fun findNearest(scope: j0_2, l: Long): u_2? {
        // Unless the change with id l has its d flag set, nothing is awaited and null is returned.
        if (hasActiveAt(scope.g.t, l)) return null
        var id = l
        var v: u_2?
        while (true) {
            val m = scope.d(n_2.Main)
            v = m.a.firstOrNull { t_2.d(it.a, id) }
            if (v == null) break
            if (t_2.c(v)) {
                // If no change has d set, the loop ends keeping the change that satisfied t_2.c.
                id = m.a.firstOrNull { it.d }?.a ?: break
            } else if (!b2.b_2.b(t_2.g(v, true), 0L)) {
                break
            }
        }
        // A change for which b() holds is reported as null.
        return if (v != null && !v.b()) v else null
    }

    /** Runs the timed block for the change with id [init] and returns the change it recorded, or [init]'s own change. */
    suspend fun findFirstActive(scope: j0_2, init: Long): u_2? {
        if (hasActiveAt(scope.g.t, init)) return null
        val w = scope.g.t.a.firstOrNull { t_2.d(it.a, init) } ?: return null
        val result = Ref.ObjectRef<u_2>()
        val current = Ref.ObjectRef<u_2>()
        current.element = w
        val timeout = scope.g().b()
        return try {
            val finished = Ref.BooleanRef()
            scope.h(timeout, s_2(finished, current, result, null) as suspend Any.() -> Unit)
            // When the block returns without marking itself finished, there is no result.
            if (finished.element) result.element ?: w else null
        } catch (e: o2.o_2) {
            result.element ?: w
        }
    }

    /** Passes each change from [findNearest] to [c]; true once `t_2.c` holds for one, false when none comes. */
    suspend fun consumeAll(scope: j0_2, init: Long, c: (u_2) -> Unit): Boolean {
        var l = init
        while (true) {
            val v = findNearest(scope, l) ?: return false
            if (t_2.c(v)) return true
            c(v)
            // The next search starts from the id just passed, so each change is handled once.
            l = v.a
        }
    }

    /** True unless [m] holds a change with id [l] whose `d` flag is set. */
    fun hasActiveAt(m: m_2, l: Long): Boolean =
        m.a.firstOrNull { t_2.d(it.a, l) }?.d != true
}
