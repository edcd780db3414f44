// Stand-in for an R8-renamed screen palette: [h] is the icon tint (packed Color).
package ma

class q_2(@JvmField val h: Long)
