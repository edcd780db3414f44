// Stand-in for the composition's remember-event dispatcher (internal in the served Compose runtime) under its
// R8-renamed name: the nodes being released ([h], [f]) and the remembered values being forgotten.
package mi

import j1.w1_2

class a_2 {
    /** The released nodes seen so far (created on first use by the caller). */
    @JvmField
    var h: Any? = null

    /** The nodes to release, in order. */
    @JvmField
    val f: l1.b_2 = l1.b_2()

    /** The remembered values forgotten, in order. */
    @JvmField
    val forgotten: MutableList<w1_2> = ArrayList()

    /** Records [holder] as forgotten and tells its observer. */
    fun f(holder: w1_2) {
        forgotten.add(holder)
        holder.a.onForgotten()
    }
}
