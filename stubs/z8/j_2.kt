// Stand-in for an R8-renamed screen palette: [f] is the icon tint (packed Color).
package z8

class j_2(@JvmField val f: Long)
