// Stand-in for androidx.collection.MutableScatterSet (served, final) under its shrunk name `s0_2`: a mutable set
// with the renamed add (k).
package androidx.collection

class s0_2 : LinkedHashSet<Any?>() {
    fun k(element: Any?): Boolean = add(element)
}
