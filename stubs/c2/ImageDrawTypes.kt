// Stand-in for androidx.compose.ui.graphics types under their R8-renamed names: ImageBitmap (g_2) and
// ColorFilter (n_2), as DrawScope.drawImage(image, colorFilter = ..) takes them.
package c2

/** ImageBitmap. */
typealias g_2 = androidx.compose.ui.graphics.ImageBitmap

/** ColorFilter. */
typealias n_2 = androidx.compose.ui.graphics.ColorFilter
