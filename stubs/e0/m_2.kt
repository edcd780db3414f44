// Stand-in for Compose foundation's snapping constants under their R8-renamed name: a = the minimum fling velocity
// in dp per second (400).
package e0

object m_2 {
    @JvmField val a: Float = 400f
}
