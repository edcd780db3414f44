// Stand-in for androidx.collection.MutableObjectIntMap (served) under its R8-renamed name.
package androidx.collection

/** MutableObjectIntMap<Any>. */
typealias i0_2 = MutableObjectIntMap<Any>
