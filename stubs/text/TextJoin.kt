// Stand-in for the Kotlin string-concatenation helpers R8 outlined (the decompiled code calls them by this name).
package text

object TextJoin {
    /** a + b + c, each as String.valueOf (null gives "null"). */
    @JvmStatic
    fun join3(a: Any?, b: Any?, c: Any?): String = a.toString() + b.toString() + c.toString()

    /** a + b + c + d, each as String.valueOf (null gives "null"). */
    @JvmStatic
    fun join4(a: Any?, b: Any?, c: Any?, d: Any?): String = a.toString() + b.toString() + c.toString() + d.toString()
}
