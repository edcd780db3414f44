// Stand-in for androidx.compose.foundation internals (internal in the served library) under their R8-renamed
// names: a lock (m0_2), a node's frame-driven refresh loop parts (a1_2: the content [z] that is redrawn, the pending
// redraw handle [u]) and that handle (n1_2). The app never hands these to the decompiled code.
package b0

import kotlinx.coroutines.sync.Mutex

class m0_2 {
    @JvmField
    val mutex: Mutex = Mutex()
}

/** Content that [f] redraws. */
fun interface MagnifierContent {
    fun f()
}

class a1_2(@JvmField var z: MagnifierContent?) {
    /** Set while a redraw is pending; the loop waits a frame and disposes it. */
    @JvmField
    var u: Any? = null
}

/** A pending redraw; [d] disposes it. */
class n1_2(private val onDispose: () -> Unit) {
    fun d() = onDispose()
}
