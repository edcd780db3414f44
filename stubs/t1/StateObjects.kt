// Stand-in for androidx.compose.runtime.snapshots types under their R8-renamed names: Snapshot (Snapshot, public) and the
// state-object read check (u_2; internal in the served runtime).
package t1
import androidx.compose.runtime.snapshots.Snapshot

/** A state object that knows which kinds of reads it was read in ([e] with the reader-kind bit). */
interface u_2 {
    fun e(readerKind: Int): Boolean
}
