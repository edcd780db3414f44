// Stand-in for Compose text's typeface dirty tracker (internal in the served library) under its R8-renamed name:
// keeps a resolved typeface state and the tracker it replaces; [e] is the typeface it resolved to.
package ba

class c_2(@JvmField val result: Any, @JvmField val previous: c_2?) {
    @JvmField
    val e: Any = (result as? androidx.compose.runtime.State<*>)?.value ?: result
}
