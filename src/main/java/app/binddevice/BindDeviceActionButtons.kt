/*
 * Implements a three-argument function object whose body is chosen by caseIndex. Case 0 passes the
 * upgrade-action string to CommonTexts.PrimaryActionText, and case 1 passes the cancel string to
 * CommonTexts.SecondaryActionText. Every other value builds or reuses a vector icon, then calls
 * g1.z0_2.b, h0.c_2.b and g1.k5_2.b with that icon and the scan string. Each body reads p3 as an
 * Int bit mask and p2 as j1.s_2, and runs only when composer.N returns true on those bits;
 * otherwise it calls composer.Q. The icon is kept in the shared field sh.c_2.c, so its path steps
 * run only while that field is null.
 */
package app.binddevice

import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.yiqicheng.parental.R
import dimens.TextSizes
import widgets.CommonTexts

// Button contents of BindChildDeviceActivity; caseIndex selects the body.
class BindDeviceActionButtons(
    @JvmField val activity: BindChildDeviceActivity,
    @JvmField val caseIndex: Int
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Casts happen inside each case, so a wrong argument type throws only after caseIndex has
     * picked a body. A null or non-Int p3 throws at its cast, and p1 is never read.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val changed = p3 as Int
                val composer = p2 as j1.s_2
                // The second argument is true unless bit 4 of changed is set while bit 0 is clear:
                // changed = 16 gives 16 and 0x11 = 16, so false; 17 gives 17 and 0 gives 0, both
                // true. Bit 0 alone is the first argument.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val text = activity.getString(R.string.bind_device_upgrade_action)
                    CommonTexts.PrimaryActionText(text, false, composer, 0, 2)
                } else {
                    // When composer.N returns false, composer.Q runs in place of the whole body,
                    // so no string is fetched in that case.
                    composer.Q()
                }
            }

            1 -> {
                val changed = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val text = activity.getString(R.string.word_cancel)
                    CommonTexts.SecondaryActionText(text, false, composer, 0, 2)
                } else {
                    composer.Q()
                }
            }

            else -> {
                // Every caseIndex other than 0 and 1, negative values included, reaches this scan
                // body.
                val changed = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Builds the Outlined.QrCodeScanner vector once and caches it.
                    var icon = sh.c_2.c
                    // Only a null field triggers the build. Once the icon is stored, every later
                    // invocation of this body reuses it, from any instance, until the field is set
                    // back to null.
                    if (icon == null) {
                        val builder = i2.d_2("Outlined.QrCodeScanner", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = c2.q0_2(c2.u_2.b)
                        val path = cj.p_2(1)
                        // The coordinates and their call order together define the icon, so
                        // changing, reordering or dropping any call changes what is cached.
                        path.n(9.5f, 6.5f)
                        path.t(3.0f)
                        path.k(-3.0f)
                        path.t(-3.0f)
                        path.j(9.5f)
                        path.n(11.0f, 5.0f)
                        path.j(5.0f)
                        path.t(6.0f)
                        path.k(6.0f)
                        path.s(5.0f)
                        path.l(11.0f, 5.0f)
                        path.g()
                        path.n(9.5f, 14.5f)
                        path.t(3.0f)
                        path.k(-3.0f)
                        path.t(-3.0f)
                        path.j(9.5f)
                        path.n(11.0f, 13.0f)
                        path.j(5.0f)
                        path.t(6.0f)
                        path.k(6.0f)
                        path.s(13.0f)
                        path.l(11.0f, 13.0f)
                        path.g()
                        path.n(17.5f, 6.5f)
                        path.t(3.0f)
                        path.k(-3.0f)
                        path.t(-3.0f)
                        path.j(17.5f)
                        path.n(19.0f, 5.0f)
                        path.k(-6.0f)
                        path.t(6.0f)
                        path.k(6.0f)
                        path.s(5.0f)
                        path.l(19.0f, 5.0f)
                        path.g()
                        path.n(13.0f, 13.0f)
                        path.k(1.5f)
                        path.t(1.5f)
                        path.j(13.0f)
                        path.s(13.0f)
                        path.g()
                        path.n(14.5f, 14.5f)
                        path.j(16.0f)
                        path.s(16.0f)
                        path.k(-1.5f)
                        path.s(14.5f)
                        path.g()
                        path.n(16.0f, 13.0f)
                        path.k(1.5f)
                        path.t(1.5f)
                        path.j(16.0f)
                        path.s(13.0f)
                        path.g()
                        path.n(13.0f, 16.0f)
                        path.k(1.5f)
                        path.t(1.5f)
                        path.j(13.0f)
                        path.s(16.0f)
                        path.g()
                        path.n(14.5f, 17.5f)
                        path.j(16.0f)
                        path.s(19.0f)
                        path.k(-1.5f)
                        path.s(17.5f)
                        path.g()
                        path.n(16.0f, 16.0f)
                        path.k(1.5f)
                        path.t(1.5f)
                        path.j(16.0f)
                        path.s(16.0f)
                        path.g()
                        path.n(17.5f, 14.5f)
                        path.j(19.0f)
                        path.s(16.0f)
                        path.k(-1.5f)
                        path.s(14.5f)
                        path.g()
                        path.n(17.5f, 17.5f)
                        path.j(19.0f)
                        path.s(19.0f)
                        path.k(-1.5f)
                        path.s(17.5f)
                        path.g()
                        path.n(22.0f, 7.0f)
                        path.k(-2.0f)
                        path.s(4.0f)
                        path.k(-3.0f)
                        path.s(2.0f)
                        path.k(5.0f)
                        path.s(7.0f)
                        path.g()
                        path.n(22.0f, 22.0f)
                        path.t(-5.0f)
                        path.k(-2.0f)
                        path.t(3.0f)
                        path.k(-3.0f)
                        path.t(2.0f)
                        path.j(22.0f)
                        path.g()
                        path.n(2.0f, 22.0f)
                        path.k(5.0f)
                        path.t(-2.0f)
                        path.j(4.0f)
                        path.t(-3.0f)
                        path.j(2.0f)
                        path.s(22.0f)
                        path.g()
                        path.n(2.0f, 2.0f)
                        path.t(5.0f)
                        path.k(2.0f)
                        path.s(4.0f)
                        path.k(3.0f)
                        path.s(2.0f)
                        path.j(2.0f)
                        path.g()
                        // The fill made before the path steps and path.a are handed to the builder
                        // together here, after every path call has run.
                        i2.d_2.a(builder, path.a, fill)
                        icon = builder.b()
                        // Storing the result is what makes the null check skip this block next
                        // time.
                        sh.c_2.c = icon
                    }
                    // v1.o_2.a is the base for both the icon call and the h0.c_2.b call, each
                    // through its own wrapper with 21 and 8.
                    val modifier = v1.o_2.a
                    g1.z0_2.b(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 21), 0L, composer, 432, 8)
                    h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, 8))
                    val text = activity.getString(R.string.bind_device_scan)
                    g1.k5_2.b(
                        text, null, 0L, TextSizes.toSp(15), j3.l.f, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262062
                    )
                } else {
                    composer.Q()
                }
            }
        }
        // Unit comes back for every case, also when only composer.Q ran, so callers get no value
        // from this function.
        return Unit
    }
}
