// Stand-in for snapshotFlow's apply-observer target (internal in the served Compose runtime) under its R8-renamed
// name: [e] hands a changed-state set to the flow, which re-reads its block.
package gl

import kotlinx.coroutines.channels.Channel

class c_2 {
    @JvmField
    val changes: Channel<Set<Any?>> = Channel(Channel.UNLIMITED)

    fun e(changed: Set<*>) {
        @Suppress("UNCHECKED_CAST")
        changes.trySend(changed as Set<Any?>)
    }
}
