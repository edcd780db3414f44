// Stand-in for androidx.compose.runtime.snapshots.SnapshotStateObserver's internals under its R8-renamed name: the
// lock and current scope map its read observer records state reads into, the pending-changes slot its apply
// observer fills, and the draining and notification of the scopes that read a changed state.
package t1

import androidx.collection.MutableObjectIntMap
import java.util.concurrent.atomic.AtomicReference

/** [a] runs the notification of changed scopes (onChangedExecutor). */
class r_2(@JvmField val a: (() -> Unit) -> Unit) {
    /** Pending changed-state sets (one Set, or a List of Sets), merged by compare-and-set. */
    @JvmField
    val b: AtomicReference<Any?> = AtomicReference(null)

    /** The lock every scope map is read and written under. */
    @JvmField
    val g: Any = Any()

    /** The scope map reads are recorded into while a scope is observed; null outside observation. */
    @JvmField
    var i: ScopeMap? = null

    /** Every scope map, one per onChanged callback (guarded by [g]). */
    @JvmField
    val maps: MutableList<ScopeMap> = ArrayList()

    /**
     * Takes every pending change set and marks the scopes that read one of the changed states; true when
     * any scope was marked (drainChanges).
     */
    fun b(): Boolean {
        var marked = false
        while (true) {
            val pending = b.getAndSet(null) ?: return marked
            val sets: List<*> = if (pending is Set<*>) listOf(pending) else pending as List<*>
            synchronized(g) {
                for (set in sets) {
                    for (value in set as Set<*>) {
                        if (value == null) continue
                        for (map in maps) {
                            if (map.invalidate(value)) marked = true
                        }
                    }
                }
            }
        }
    }

    /** Hands every marked scope to its map's onChanged, through [a]. */
    fun sendNotifications() {
        a {
            val toNotify = synchronized(g) { maps.map { it to it.takeInvalidated() } }
            for ((map, scopes) in toNotify) {
                scopes.forEach(map.onChanged)
            }
        }
    }

    /** The reads of each observed scope: the state read and the token of the pass that read it. */
    class ScopeMap(@JvmField val onChanged: (Any) -> Unit = {}) {
        /** The scope being observed. */
        @JvmField
        var b: Any? = null

        /** The current pass's token. */
        @JvmField
        var d: Int = -1

        /** The reads of the current scope; null until its first read. */
        @JvmField
        var c: MutableObjectIntMap<Any>? = null

        /** Reads by scope. */
        @JvmField
        val f: ScopeReads = ScopeReads()

        /** The scopes that read each state. */
        @JvmField
        val valueToScopes: HashMap<Any, MutableSet<Any>> = HashMap()

        private val invalidated = LinkedHashSet<Any>()

        /** Records that [scope] read [value] in the pass [token]. */
        fun c(value: Any?, token: Int, scope: Any, reads: MutableObjectIntMap<Any>) {
            if (value == null) return
            val previous = reads.put(value, token, -1)
            if (previous != token) valueToScopes.getOrPut(value) { LinkedHashSet() }.add(scope)
        }

        /** Marks the scopes that read [value]; true when there were any. */
        fun invalidate(value: Any): Boolean {
            val scopes = valueToScopes[value] ?: return false
            invalidated.addAll(scopes)
            return scopes.isNotEmpty()
        }

        /** The marked scopes, unmarked. */
        fun takeInvalidated(): List<Any> {
            val scopes = invalidated.toList()
            invalidated.clear()
            return scopes
        }
    }

    /** Reads by scope (a map with R8's setter name). */
    class ScopeReads {
        @JvmField
        val map: HashMap<Any, MutableObjectIntMap<Any>> = HashMap()

        /** map[scope] = reads. */
        fun m(scope: Any, reads: MutableObjectIntMap<Any>) {
            map[scope] = reads
        }
    }
}
