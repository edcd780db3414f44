// Stand-in for BottomSheetBehavior's R8-renamed private inset fields, read and written by the sheet's
// window-insets callback: insetTop (w), insetBottom (v), gestureInsetBottom (m), the padding*/margin*
// SystemWindowInsets flags (o, p, q, s, t, u) and updatePeekHeight(false) (I). The served behavior keeps
// them private, so each goes to the real field or method by reflection.
package com.google.android.material.bottomsheet

class SheetInsetFields(@JvmField val behavior: BottomSheetBehavior<*>) {
    private fun field(name: String) =
        BottomSheetBehavior::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun int(name: String): Int = field(name).getInt(behavior)
    private fun setInt(name: String, value: Int) = field(name).setInt(behavior, value)
    private fun flag(name: String): Boolean = field(name).getBoolean(behavior)

    var w: Int
        get() = int("insetTop")
        set(value) = setInt("insetTop", value)
    var v: Int
        get() = int("insetBottom")
        set(value) = setInt("insetBottom", value)
    var m: Int
        get() = int("gestureInsetBottom")
        set(value) = setInt("gestureInsetBottom", value)
    val o: Boolean get() = flag("paddingBottomSystemWindowInsets")
    val p: Boolean get() = flag("paddingLeftSystemWindowInsets")
    val q: Boolean get() = flag("paddingRightSystemWindowInsets")
    val s: Boolean get() = flag("marginLeftSystemWindowInsets")
    val t: Boolean get() = flag("marginRightSystemWindowInsets")
    val u: Boolean get() = flag("marginTopSystemWindowInsets")

    /** updatePeekHeight(false). */
    fun I() {
        BottomSheetBehavior::class.java.getDeclaredMethod("updatePeekHeight", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(behavior, false)
    }
}
