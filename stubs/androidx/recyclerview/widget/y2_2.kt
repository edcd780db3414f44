// Stand-in for an R8-renamed RecyclerView internal (a position slot with two Int fields, f and e)
// that the app's merged handler reads; the served RecyclerView keeps it under another name.
package androidx.recyclerview.widget

class y2_2 {
    @JvmField var f: Int = 0
    @JvmField var e: Int = 0
}
