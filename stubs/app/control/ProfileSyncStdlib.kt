// Stand-in for the Kotlin stdlib (served) members the iOS profile sync calls under their R8-renamed names:
// hk.t_2 (kotlin.collections.CollectionsKt) V = distinct, h0 = minOrNull (of the rules' millisecond Longs, as the Double the sync computes in); bl.s_2 (kotlin.text.StringsKt)
// R0 = toIntOrNull. Each calls the real stdlib function.
package app.control

fun <T> hk.t_2.V(list: Iterable<T>): List<T> = list.distinct()

fun hk.t_2.h0(list: Iterable<Long>): Double? = list.minOrNull()?.toDouble()

fun bl.s_2.R0(text: String): Int? = text.toIntOrNull()
