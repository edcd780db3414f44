// Stand-in for androidx.compose.foundation.lazy's default item content type under its R8-renamed name: [b] is
// the `contentType = { null }` of LazyListScope.items(count, key, contentType, itemContent).
package j0

object r_2 {
    @JvmField
    val b: (Int) -> Any? = { null }
}
