package app.ui

import app.common.resource.ColorWarning
import app.push.util.PushHelper
import app.res.EventTracker
import app.strategy.StrategyRuleKeys
import app.ui.common.CommonComposables
import com.briteto.parent.login.model.strategy.StrategyTable
import com.yiqicheng.parental.R
import app.ui.k5_2
import app.ui.y3_2
import app.ui.z0_2
import app.ui.z3_2

/**
 * kind selects one branch; arguments are cast without checks, so a mismatched type throws
 * ClassCastException, and any kind outside 0 to 28 runs the else branch.
 */
class SwitchingFunction2(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                return (o1 as s2.n0_2).H(o2 as Int)
            }
            1 -> {
                return ((o2 as y3_2).d.g as j1.n2_2).value as z3_2
            }
            2 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                // Bit 0 of changed, and whether the low two bits equal 2, go to N; when N returns
                // false, Q is called and no text is emitted.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    k5_2.b(
                        PushHelper.getResourceString(R.string.word_tip, composer), null, 0L,
                        EventTracker.getSpDimen(R.dimen.sp_20, composer), j3.l.g, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1572864, 0, 262062
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            3 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    CommonComposables.showTextWithIcon(
                        PushHelper.getResourceString(R.string.rtc_harmony_ios_foreground_notice, composer),
                        null, 0L, 0L, null, composer, 0, 30
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            4 -> {
                val size = o1 as Int
                val direction = o2 as r3.m_2
                // sign is -1 for Ltr and +1 otherwise, so the result is 0 for Ltr and size
                // otherwise; e.g. size 101 gives 0 or round(50.5 * 2) = 101.
                val sign = if (direction == r3.m_2.Ltr) {
                    -1.0f
                } else {
                    -1 * -1.0f
                }
                return Math.round((size / 2.0f) * (1 + sign))
            }
            5 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                // This branch emits nothing; it only calls Q when N returns false.
                if (!composer.N(changed and 1, (changed and 3) != 2)) {
                    composer.Q()
                }
                return Unit
            }
            6 -> {
                val state = o2 as j0.z_2
                return m2.c_2.E(state.e.a(), state.e.b())
            }
            7 -> {
                return k0.b_2(android.support.v4.media.session.f_2.a(1))
            }
            8 -> {
                val state = o2 as k0.x_2
                return m2.c_2.E(state.d.a(), state.d.b())
            }
            9 -> {
                val acc = o1 as String
                val element = o2 as kk.g_2
                // Joins with ", " and no leading separator: "" plus a gives "a", then "a" plus b
                // gives "a, b".
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            10 -> {
                val acc = o1 as kk.i_2
                val element = o2 as kk.g_2
                var result: kk.i_2 = element
                val remaining = acc.minusKey(element.key)
                // remaining is compared by reference with kk.j_2.b; when it is that instance,
                // element alone is returned, replacing any entry in acc with the same key.
                if (remaining !== kk.j_2.b) {
                    val key = kk.e_2.b
                    val interceptor = remaining.get(key) as kk.f_2?
                    if (interceptor == null) {
                        result = kk.c_2(element, remaining)
                    } else {
                        // keep the interceptor outermost in the combined context
                        val minusKey = remaining.minusKey(key)
                        // When the interceptor was the only other entry, it wraps element directly
                        // with no extra nested layer.
                        result = if (minusKey === kk.j_2.b) {
                            kk.c_2(interceptor, result)
                        } else {
                            kk.c_2(interceptor, kk.c_2(element, minusKey))
                        }
                    }
                }
                return result
            }
            11 -> {
                val map = (o2 as l0.r0_2).c()
                // An empty map is returned as null, never as an empty map.
                return if (map.isNotEmpty()) map else null
            }
            12 -> {
                val state = o2 as m0.b_2
                return m2.c_2.E(state.k(), hm.f_2.f(state.d.g(), -0.5f, 0.5f), state.m())
            }
            13 -> {
                val clazz = o1 as zk.d_2
                val argTypes = o2 as List<*>
                // The !! throws NullPointerException when H returns null; only the result of C may
                // be null.
                val types = sh.c_2.H(tl.d_2.a, argTypes, true)!!
                return sh.c_2.C(clazz, types, ha.i_2(argTypes, 2))
            }
            14 -> {
                val clazz = o1 as zk.d_2
                val argTypes = o2 as List<*>
                val types = sh.c_2.H(tl.d_2.a, argTypes, true)!!
                val serializer = sh.c_2.C(clazz, types, ha.i_2(argTypes, 3))
                // A null serializer passes through as null; only a non-null one is wrapped by D.
                return if (serializer != null) g8.f_2.D(serializer) else null
            }
            15 -> {
                val state = o2 as q0.o1_2
                return m2.c_2.E(
                    state.a(),
                    (state.f as j1.n2_2).value as d0.c1 == d0.c1.Vertical
                )
            }
            16 -> {
                val holder = o2 as s1.d_2
                val map = holder.b
                val entries = holder.c
                val keys = entries.b
                val values = entries.c
                val metadata = entries.a
                // The final metadata word is never scanned, since the walk stops at size - 2; with
                // fewer than two words the loop is skipped and map is returned unchanged, or null
                // if empty.
                val lastIndex = metadata.size - 2
                // walk the occupied slots of the scatter map, eight per metadata word
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var bitMask = metadata[i]
                        // A word that fails this test is skipped whole, without looking at its
                        // eight bytes.
                        if (((bitMask.inv() shl 7) and bitMask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // slotCount is 8 for every word before lastIndex and 7 for the word at
                            // lastIndex, because (i - lastIndex).inv() ushr 31 is 1 only when i
                            // equals lastIndex; e.g. lastIndex 2 gives 8, 8, then 7 slots.
                            val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until slotCount) {
                                // A slot byte with its high bit clear is occupied; bitMask shifts
                                // right by 8 after every slot, so its low byte always belongs to
                                // slot j.
                                if ((bitMask and 0xffL) < 128L) {
                                    // Slot index is word index times 8 plus position, e.g. word 2,
                                    // slot 3 gives 19.
                                    val index = (i shl 3) + j
                                    val key = keys[index]
                                    val content = (values[index] as s1.f_2).c()
                                    // holder.b is changed in place: keys with empty content are
                                    // removed, others overwritten, so the returned map is that
                                    // same instance.
                                    if (content.isEmpty()) map.remove(key) else map.put(key, content)
                                }
                                bitMask = bitMask shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                return if (map.isNotEmpty()) map else null
            }
            17 -> {
                // Returns o2 unchanged and ignores o1.
                return o2
            }
            18 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    k5_2.b(
                        PushHelper.getResourceString(R.string.ios_usb_operation_exit_blocked_title, composer), null,
                        0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            19 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    CommonComposables.showTextWithIcon(
                        PushHelper.getResourceString(R.string.ios_usb_operation_exit_blocked_message, composer),
                        null, 0L, 0L, null, composer, 0, 30
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            20 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var icon = zk.h0_2.a_5
                    // The vector is built only while the cached field is null and then stored
                    // there, so later calls reuse the same instance.
                    if (icon == null) {
                        // Path coordinates lie inside the 24 by 24 viewport declared here.
                        val builder = i2.d_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = c2.q0_2(c2.u_2.b)
                        val path = cj.p_2(1)
                        path.n(19.0f, 6.41f)
                        path.l(17.59f, 5.0f)
                        path.l(12.0f, 10.59f)
                        path.l(6.41f, 5.0f)
                        path.l(5.0f, 6.41f)
                        path.l(10.59f, 12.0f)
                        path.l(5.0f, 17.59f)
                        path.l(6.41f, 19.0f)
                        path.l(12.0f, 13.41f)
                        path.l(17.59f, 19.0f)
                        path.l(19.0f, 17.59f)
                        path.l(13.41f, 12.0f)
                        path.g()
                        i2.d_2.a(builder, path.a, fill)
                        icon = builder.b()
                        zk.h0_2.a_5 = icon
                    }
                    z0_2.b(
                        icon, PushHelper.getResourceString(R.string.word_close, composer), null,
                        ColorWarning, composer, 3072, 4
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            21 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    k5_2.b(
                        PushHelper.getResourceString(R.string.ios_usb_bind_confirm_title, composer), null, 0L, 0L,
                        j3.l.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            22 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var icon = y7.l.b
                    // Built once and cached in y7.l.b, the same way as the close icon.
                    if (icon == null) {
                        val builder = i2.d_2("Outlined.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = c2.q0_2(c2.u_2.b)
                        val path = cj.p_2(1)
                        path.n(15.5f, 14.0f)
                        path.k(-0.79f)
                        path.m(-0.28f, -0.27f)
                        path.h(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                        path.h(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                        path.o(3.0f, 5.91f, 3.0f, 9.5f)
                        path.o(5.91f, 16.0f, 9.5f, 16.0f)
                        path.i(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                        path.m(0.27f, 0.28f)
                        path.t(0.79f)
                        path.m(5.0f, 4.99f)
                        path.l(20.49f, 19.0f)
                        path.m(-4.99f, -5.0f)
                        path.g()
                        path.n(9.5f, 14.0f)
                        path.h(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                        path.o(7.01f, 5.0f, 9.5f, 5.0f)
                        path.o(14.0f, 7.01f, 14.0f, 9.5f)
                        path.o(11.99f, 14.0f, 9.5f, 14.0f)
                        path.g()
                        i2.d_2.a(builder, path.a, fill)
                        icon = builder.b()
                        y7.l.b = icon
                    }
                    // Displayed size comes from the dp_22 dimension through the modifier, not from
                    // the 24-unit viewport.
                    val size = EventTracker.getDpDimen(R.dimen.dp_22, composer)
                    z0_2.b(
                        icon, null, androidx.compose.foundation.layout.c_2.k(v1.o_2.a, size), 0L,
                        composer, 48, 8
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            23 -> {
                val index = o1 as Int
                val rule = o2 as StrategyTable.TimeRangeRuleItem
                // The key combines list position with tagId; kinds 23, 24 and 25 compute it
                // identically.
                return StrategyRuleKeys.buildStrategyRuleKey(index, rule.tagId)
            }
            24 -> {
                val index = o1 as Int
                val rule = o2 as StrategyTable.TimeRangeRuleItem
                return StrategyRuleKeys.buildStrategyRuleKey(index, rule.tagId)
            }
            25 -> {
                val index = o1 as Int
                val rule = o2 as StrategyTable.TimeRangeRuleItem
                return StrategyRuleKeys.buildStrategyRuleKey(index, rule.tagId)
            }
            26 -> {
                val packageName = o2 as String
                // Throws if o2 is null or not a String.
                return packageName
            }
            27 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    k5_2.b(
                        PushHelper.getResourceString(R.string.sc_start_activate_supercontrol, composer), null, 0L,
                        0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            28 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    CommonComposables.showTextWithIcon(
                        PushHelper.getResourceString(R.string.sc_supercontrol_confirm_message, composer),
                        null, 0L, 0L, null, composer, 0, 30
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    k5_2.b(
                        PushHelper.getResourceString(R.string.sc_operation_running_title, composer), null, 0L, 0L,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
