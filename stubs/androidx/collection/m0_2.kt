// Stand-in for androidx.collection.MutableObjectList (served) under its shrunk name `m0_2`.
package androidx.collection

open class m0_2<E>(initialCapacity: Int = 16) : y0_2<E>(arrayOfNulls(initialCapacity), 0)
