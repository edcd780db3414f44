/*
 * Supplies row content for the all-apps screen as a three-argument function whose index picks one
 * of five branches: a rules caption, a hint drawn by the activity, a frozen-state caption, a
 * bordered frozen-state card, and a wrapper that shows search placeholder text before it runs a
 * function passed in by the caller. Every branch casts changed to Int and composer to j1.s_2,
 * derives two values from the bits of changed, draws only when composed.N returns true, and calls
 * composed.Q otherwise. Strings come from activity.getString, colors from itemState, and sizes
 * from R.dimen ids read through nh.k.D or nh.k.C. Each call returns gk.b0_2.a whatever the index.
 */
package app.strategy.ui

import layouts.LayoutWeightElement

import com.briteto.parent.strategy.activity.AllAppsActivity
import com.yiqicheng.parental.R

import app.ui.k5_2

/**
 * index selects the content. Values 0 to 3 draw fixed rows and ignore receiver; any other value
 * runs the wrapper that casts receiver to Function2<Any?, Any?, Any?>.
 */
class AllAppsItemLambda(@JvmField val activity: AllAppsActivity, @JvmField val itemState: AllAppsColors, @JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes index to 3 and takes itemState first, so objects built this way always draw the
     * frozen-state card.
     */
    constructor(itemState: AllAppsColors, activity: AllAppsActivity) : this(activity, itemState, 3)

    /**
     * changed and composer are cast with as, so a non-Int changed or a composer of another type
     * throws before anything is drawn; receiver is read only by the fallback branch.
     */
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        when (index) {
            0 -> {
                val retained = changed as Int
                // Only bits 0 and 4 of changed matter here: changed 16 gives 16 and compose false,
                // while 0 or 17 give compose true; includeImm is bit 0 alone, and both go to N.
                val compose = (retained and 0x11) != 16
                val includeImm = retained and 1
                val composed = composer as j1.s_2
                if (composed.N(includeImm, compose)) {
                    val text = activity.getString(R.string.strategy_all_apps_belong_rules)
                    val color = itemState.secondaryText
                    val fontSizeSp = nh.k.D(R.dimen.sp_15, composed)
                    val start = nh.k.C(R.dimen.dp_2, composed)
                    val top = nh.k.C(R.dimen.dp_4, composed)
                    // Unlike branch 2, the second argument is the a_2.p value built on v1.o_2.a
                    // with start, top and two zero floats, and the last argument is 262056 rather
                    // than 262058.
                    k5_2.b(
                        text,
                        androidx.compose.foundation.layout.a_2.p(v1.o_2.a, start, top, 0.0F, 0.0F, 12),
                        color,
                        fontSizeSp,
                        j3.l.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composed,
                        1572864,
                        0,
                        262056
                    )
                } else {
                    composed.Q()
                }
            }

            1 -> {
                val retained = changed as Int
                val compose = (retained and 0x11) != 16
                val composed = composer as j1.s_2
                if (composed.N(retained and 1, compose)) {
                    // Drawing is handed to the activity with the same itemState and a zero last
                    // argument; this branch reads no strings or dimens itself.
                    activity.NoBelongRulesHint(itemState, composed, 0)
                } else {
                    composed.Q()
                }
            }

            2 -> {
                val retained = changed as Int
                val compose = (retained and 0x11) != 16
                val composed = composer as j1.s_2
                if (composed.N(retained and 1, compose)) {
                    // Same string as the card title in branch 3, but at sp_15 instead of sp_16 and
                    // with null as the second argument.
                    val text = activity.getString(R.string.strategy_all_apps_frozen_state)
                    val color = itemState.primaryText
                    val fontSizeSp = nh.k.D(R.dimen.sp_15, composed)
                    k5_2.b(
                        text,
                        null,
                        color,
                        fontSizeSp,
                        j3.l.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composed,
                        1572864,
                        0,
                        262058
                    )
                } else {
                    composed.Q()
                }
            }

            // Builds three nested groups, each opened by composed.Y and followed by the same
            // k-or-i0 choice, then three j1.b_2.p writes tagged u2.j_2.e, d and c around a
            // conditional f5.a_2.w call tagged u2.j_2.f; the branch ends with three
            // composed.p(true) calls, one for each Y.
            3 -> {
                val retained = changed as Int
                val compose = (retained and 0x11) != 16
                val composed = composer as j1.s_2
                if (composed.N(retained and 1, compose)) {
                    val radius = nh.k.C(R.dimen.dp_14, composed)
                    // The one object from p0.f_2.a is used twice, as the third argument of a_2.b
                    // beside itemState.card and as the shape handed to y7.l.f with cardOutline, so
                    // the card fill and the outline share the dp_14 value.
                    val key = p0.f_2.a(
                        radius
                    )
                    val modifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.d(v1.o_2.a, 1.0F),
                        itemState.card,
                        key
                    )
                    val width = nh.k.C(R.dimen.dp_1, composed)
                    val color = itemState.cardOutline
                    val shape = key
                    val modifier1 = y7.l.f(modifier, width, color, shape)
                    val padding = nh.k.C(R.dimen.dp_15, composed)
                    val modifier2 = androidx.compose.foundation.layout.a_2.l(
                        modifier1,
                        padding
                    )
                    val key1 = h0.i_2.c
                    val key3 = v1.c_2.n
                    // The h0.i_2.c and v1.c_2.n pair is reused for the innermost group, while the
                    // middle group uses h0.v0_2.a with h0.i_2.a, v1.c_2.k and 48.
                    val key4 = h0.r_2.a(
                        key1,
                        key3,
                        composed,
                        0
                    )
                    // Hash of composed.T taken before the group opens; it is compared with
                    // composed.K() and also passed to f5.a_2.w.
                    val key5 = java.lang.Long.hashCode(composed.T)
                    val key6 = composed.l()
                    val key7 = v1.a_2.c(
                        composed,
                        modifier2
                    )
                    val key9 = u2.j_2.b
                    composed.Y()
                    // When composed.S is true, k gets u2.j_2.b; otherwise i0 is called, and the
                    // same split repeats for both inner groups.
                    if (composed.S) {
                        composed.k(key9)
                    } else {
                        composed.i0()
                    }
                    val key11 = u2.j_2.e
                    j1.b_2.p(composed, key4, key11)
                    val key12 = u2.j_2.d
                    j1.b_2.p(composed, key6, key12)
                    val key13 = u2.j_2.f
                    // f5.a_2.w runs when S is true or K() differs from key5; with S false and K()
                    // equal to key5 it is skipped.
                    if (composed.S || composed.K() != key5) {
                        f5.a_2.w(key5, composed, key5, key13)
                    }
                    val key14 = u2.j_2.c
                    j1.b_2.p(composed, key7, key14)
                    val key16 = v1.c_2.k
                    val key17 = h0.i_2.a
                    val key18 = h0.v0_2.a(
                        key17,
                        key16,
                        composed,
                        48
                    )
                    val key19 = java.lang.Long.hashCode(composed.T)
                    val key20 = composed.l()
                    val key21 = v1.a_2.c(
                        composed,
                        v1.o_2.a
                    )
                    composed.Y()
                    if (composed.S) {
                        composed.k(key9)
                    } else {
                        composed.i0()
                    }
                    j1.b_2.p(composed, key18, key11)
                    j1.b_2.p(composed, key20, key12)
                    if (composed.S || composed.K() != key19) {
                        f5.a_2.w(key19, composed, key19, key13)
                    }
                    j1.b_2.p(composed, key21, key14)
                    // The negated test also catches NaN, since NaN > 0.0 is false; with the fixed
                    // 1.0F the error call is never reached.
                    val weight = 1.0F
                    val fill = true
                    if (!(weight > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // This element, not v1.o_2.a, is the modifier handed to v1.a_2.c for the
                    // innermost group, which holds the two texts; StatusText is added only after
                    // the first p(true).
                    val key22 = LayoutWeightElement(
                        weight,
                        fill
                    )
                    val key24 = h0.r_2.a(
                        key1,
                        key3,
                        composed,
                        0
                    )
                    val key25 = java.lang.Long.hashCode(composed.T)
                    val key26 = composed.l()
                    val key27 = v1.a_2.c(
                        composed,
                        key22
                    )
                    composed.Y()
                    if (composed.S) {
                        composed.k(key9)
                    } else {
                        composed.i0()
                    }
                    j1.b_2.p(composed, key24, key11)
                    j1.b_2.p(composed, key26, key12)
                    if (composed.S || composed.K() != key25) {
                        f5.a_2.w(key25, composed, key25, key13)
                    }
                    j1.b_2.p(composed, key27, key14)
                    val text1 = activity.getString(R.string.strategy_all_apps_frozen_state)
                    val color1 = itemState.primaryText
                    val fontSizeSp = nh.k.D(R.dimen.sp_16, composed)
                    k5_2.b(
                        text1,
                        null,
                        color1,
                        fontSizeSp,
                        j3.l.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composed,
                        1572864,
                        0,
                        262058
                    )
                    val text2 = activity.getString(R.string.strategy_all_apps_frozen_desc)
                    val color2 = itemState.secondaryText
                    val fontSizeSp2 = nh.k.D(R.dimen.sp_13, composed)
                    val top = nh.k.C(R.dimen.dp_7, composed)
                    // The description differs from the title by a dp_7 top offset, sp_13 size,
                    // null where the title passes j3.l.g, 0 where it passes 1572864, and a last
                    // argument of 262120.
                    k5_2.b(text2, androidx.compose.foundation.layout.a_2.p(v1.o_2.a, 0.0F, top, 0.0F, 0.0F, 13), color2, fontSizeSp2, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composed, 0, 0, 262120)
                    composed.p(true)
                    val text3 = activity.getString(R.string.strategy_all_apps_frozen)
                    val key28 = itemState.danger
                    val key29 = itemState.frozenBackground
                    // StatusText gets the frozen label with itemState.danger and
                    // itemState.frozenBackground and is called between the first and second
                    // p(true).
                    activity.StatusText(text3, key28, key29, composed, 0)
                    composed.p(true)
                    composed.p(true)
                } else {
                    composed.Q()
                }
            }

            else -> {
                // Fallback for every index other than 0 to 3: receiver is cast unchecked to
                // Function2 and composer to j1.o_2, then again to j1.s_2.
                val inner = receiver as Function2<Any?, Any?, Any?>
                val state = composer as j1.o_2
                var retained = changed as Int
                // When bits 1 and 2 of changed are both clear, one of them is filled in from
                // h(inner): 4 when it returns true, 2 otherwise, so changed 0 with h true becomes
                // 4.
                if ((retained and 6) == 0) {
                    retained = retained or if ((state as j1.s_2).h(inner)) 4 else 2
                }
                // This mask also includes bit 1: retained 18 gives compose false, while 4 or 19
                // give true.
                val compose = (retained and 0x13) != 18
                val includeImm = retained and 1
                val composed = state as j1.s_2
                if (composed.N(includeImm, compose)) {
                    // The single group here takes h0.m_2.d(v1.c_2.e, false) and v1.o_2.a, with the
                    // same Y, k-or-i0 and write sequence as the card branch.
                    val key4 = h0.m_2.d(v1.c_2.e, false)
                    val key5 = java.lang.Long.hashCode(composed.T)
                    val key6 = composed.l()
                    val key7 = v1.a_2.c(composed, v1.o_2.a)
                    val key9 = u2.j_2.b
                    composed.Y()
                    if (composed.S) {
                        composed.k(key9)
                    } else {
                        composed.i0()
                    }
                    j1.b_2.p(composed, key4, u2.j_2.e)
                    j1.b_2.p(composed, key6, u2.j_2.d)
                    val key12 = u2.j_2.f
                    if (composed.S || composed.K() != key5) {
                        f5.a_2.w(key5, composed, key5, key12)
                    }
                    j1.b_2.p(composed, key7, u2.j_2.c)
                    // Placeholder text is shown only while the search query is empty.
                    if (activity.searchQuery.length == 0) {
                        // Both outcomes call V, each with its own integer, and both are followed
                        // by p(false), so whether the placeholder is drawn does not change the
                        // calls made after it.
                        composed.V(1835160621)
                        val text = activity.getString(R.string.strategy_all_apps_search)
                        k5_2.b(text, null, itemState.secondaryText, nh.k.D(R.dimen.sp_15, composed), null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composed, 0, 0, 262122)
                    } else {
                        composed.V(1822614890)
                    }
                    composed.p(false)
                    // inner receives only bits 1 to 3 of retained: for retained 5 it gets 4, for
                    // 19 it gets 2.
                    inner.invoke(composed, retained and 0xe)
                    composed.p(true)
                } else {
                    composed.Q()
                }
            }
        }
        // Returned for every index, including when Q was called instead of drawing.
        return gk.b0_2.a
    }
}
