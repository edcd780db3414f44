package vectors

import java.lang.ref.Reference

/** A growable array of references. */
class RefVector(@JvmField var items: Array<Reference<*>?>) {
    @JvmField
    var size: Int = 0
}
