// Stand-in for GridCells.Fixed (foundation.lazy.grid; its count is private in the served foundation) under its
// R8-renamed name: [a] is the column count.
package k0

class a_2(@JvmField val a: Int)
