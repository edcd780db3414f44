// Stand-in for an R8-renamed screen palette: [h] is the icon tint (packed Color).
package na

class l(@JvmField val h: Long)
