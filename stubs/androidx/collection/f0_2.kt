// Stand-in for androidx.collection.MutableLongList (served) under its shrunk name `f0_2`: an empty
// list with room for [initialCapacity] elements (see r_2).
package androidx.collection

class f0_2(initialCapacity: Int) : r_2(LongArray(initialCapacity), 0)
