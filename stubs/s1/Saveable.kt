// Stand-in for androidx.compose.runtime.saveable's state holder under R8-renamed names: SaveableStateRegistry
// (SaveableStateRegistry, the real interface) and the saveable state holder (d_2, internal there) with its parent registry.
package s1

import androidx.compose.runtime.saveable.SaveableStateRegistry

/**
 * The saveable state holder: [d] is the registry of the enclosing composition (null: none), [b] the saved values
 * by key, [c] the registry of each key composed now.
 */
class d_2(@JvmField val d: SaveableStateRegistry?) {
    @JvmField
    val b: MutableMap<Any, Map<String, List<Any?>>> = mutableMapOf()

    @JvmField
    val c: androidx.collection.MutableScatterMap<Any, SaveableStateRegistry> = androidx.collection.MutableScatterMap()
}
