// Stand-in for the served Compose foundation's precondition helper (R8-renamed, internal there): a failed
// require-style check in the lazy layouts.
package g0

object b_2 {
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
