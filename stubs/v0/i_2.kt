// Stand-in for an R8-renamed ComposableSingletons holder: [a] is the empty composable content, the default
// layer content of PushHelper.Parent_layer.
package v0

object i_2 {
    @JvmField
    val a: r1.b_2 = r1.b_2({ _: Any?, _: Any? -> Unit }, false, -1)
}
