// Stand-in for Compose text's Android paragraph intrinsics (internal in the served library) under its R8-renamed
// name, as the span styling lambda (app.melnelin.ScreenContentLambda kind 10) uses it: [f] the font resolver
// (j3.f_2), [k_2] the tracker of the last typeface resolved that may still change (ba.c_2).
package n3

class d_2(@JvmField val f: Any) {
    @JvmField var k_2: ba.c_2? = null
}
