// Stand-in for Compose foundation's LazySaveableStateHolder (internal in the library) under its R8-renamed name:
// the saveable state of a lazy layout's items, kept by [holder], restored from [restored], saved to the enclosing
// [parent]; [d] holds the keys composed before that are not in the composition now.
package l0

import androidx.compose.runtime.saveable.SaveableStateRegistry

class r0_2(
    @JvmField val holder: SaveableStateRegistry,
    @JvmField val restored: Map<*, *>,
    @JvmField val parent: s1.d_2,
) {
    @JvmField
    val d: KeySet = KeySet()

    /** Keys with the renamed remove (i). */
    class KeySet : LinkedHashSet<Any?>() {
        fun i(key: Any?): Boolean = remove(key)
    }
}
