/*
 * Renders one of two sheet bodies as a three-argument composable lambda, with the mode fixed at
 * construction. Mode 0 lays out a column with a header row, then an optional hint line, then
 * either an empty-state box or a list. The header row holds a weighted title and a dismiss
 * control. The list's item content is an ItemsLambda built from the devices, the selected id and
 * onSelect. Mode 1 hands the activity's SheetScaffold a ContentLambda body and a CallbackLambda
 * confirm action over the two int states. The three generic fields hold different types per mode,
 * so the casts in invoke must match the constructor that filled them.
 */
package app.valvano

import layouts.LayoutWeightElement
import app.common.ContentLambda
import app.common.ItemsLambda
import c2.k0_2
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.drabelia.mkwebview.CallbackLambda
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2
import h0.p0_2
import androidx.compose.runtime.MutableIntState

/**
 * The constructor is private, so mode is only ever 0 or 1, set by the two secondary constructors
 * below; title, subtitle and devices hold different types depending on which one ran.
 */
class BoundDevicesSheetLambda private constructor(
    val mode: Int,
    val onDismiss: Function0<*>,
    val onSelect: Function1<*, *>,
    val title: Any?,
    val subtitle: Any?,
    val devices: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Selects mode 1: title carries the activity, subtitle the first state and devices the second,
     * and invoke casts them back in that order.
     */
    constructor(
        activity: StrategyRuleEditActivity,
        onDismiss: Function0<*>,
        onSelect: Function1<*, *>,
        firstState: MutableIntState,
        secondState: MutableIntState,
    ) : this(1, onDismiss, onSelect, activity, firstState, secondState)

    /**
     * Selects mode 0: title becomes the hint line under the header, subtitle the selected id given
     * to ItemsLambda, and devices the list; a null devices value fails the non-null List cast in
     * invoke.
     */
    constructor(
        title: String?,
        devices: List<*>?,
        subtitle: String?,
        onSelect: Function1<*, *>,
        onDismiss: Function0<*>,
    ) : this(0, onDismiss, onSelect, title, subtitle, devices)

    /**
     * p1 is not read in either mode; p2 is cast to the composer and p3 to the int flags, and the
     * result is always Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Sentinel that composer.K() results are compared against below to decide whether a new
        // callback lambda must be built.
        val emptyMarker = j1.n_2.a
        when (mode) {
            0 -> {
                val hint = title as String?
                val list = devices as List<*>
                val selectedId = subtitle as String?
                val argSlots = p2 as j1.o_2
                val argInt = p3 as Int
                // True unless bits 0x11 of the flags equal exactly 16: p3 = 16 gives false, while
                // 0 or 17 give true; together with the low bit it goes to composer.N, and when
                // that returns false only composer.Q() runs.
                val skipFlag = (argInt and 0x11) != 16
                val changedBit = argInt and 1
                val composer = argSlots as j1.s_2
                if (composer.N(changedBit, skipFlag)) {
                    val modifierBase = v1.o_2.a
                    val columnModifier = h0.c_2.d(androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f))
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnNodeModifier = v1.a_2.c(composer, columnModifier)
                    val nodeFactory = u2.j_2.b
                    // Create the layout node when inserting, otherwise reuse the existing one
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setPolicy = u2.j_2.e
                    j1.b_2.p(composer, columnPolicy, setPolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(composer, columnLocals, setLocals)
                    val setHash = u2.j_2.f
                    // The hash is written when inserting or when composer.K() returns something
                    // other than columnHash; the same test repeats for every node opened below.
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, columnNodeModifier, setModifier)

                    // Header row: title and close button
                    val headerBase = androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f)
                    val bottomPadding = 10f
                    // The header gets 20, 14, 8 and 10 as its padding values; the 10 is held in
                    // bottomPadding because the hint line reuses it.
                    val headerModifier = androidx.compose.foundation.layout.a_2.o(headerBase, 20f, 14f, 8f, bottomPadding)
                    val verticalAlignment = v1.c_2.l
                    val rowPolicy = h0.v0_2.a(h0.i_2.a, verticalAlignment, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowNodeModifier = v1.a_2.c(composer, headerModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, rowPolicy, setPolicy)
                    j1.b_2.p(composer, rowLocals, setLocals)
                    if (composer.S || composer.K() != rowHash) {
                        f5.a_2.w(rowHash, composer, rowHash, setHash)
                    }
                    j1.b_2.p(composer, rowNodeModifier, setModifier)
                    val titleText = f8.e_2.G(R.string.ios_usb_bound_devices_title, composer)
                    val titleColor = TitleTextColor
                    val titleSize = g8.f_2.H(18)
                    val titleWeight = j3.l.f
                    if (!(1.0f > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The title gets weight 1.0 with fill true, so it takes the row width left
                    // over after the dismiss control passed next.
                    k5_2.b(titleText, LayoutWeightElement(1.0f, true), titleColor, titleSize, titleWeight, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 1597824, 0, 262056)
                    // onDismiss goes straight into this call along with the shared dismiss icon,
                    // so closing is left entirely to the caller's lambda.
                    f3_2.e(onDismiss, null, false, null, null, ValvaNoSingletons.dismissIcon, composer, 1572864, 62)
                    // Pairs with the row node opened at the second composer.Y() above, ending the
                    // header before the next call and the hint.
                    composer.p(true)
                    f3_2.d(null, 0.0f, k0_2.d(4293257194L), composer, 384, 3)
                    // The two group keys differ by one so the with-hint and without-hint branches
                    // stay apart; both are closed by the single composer.p(false) after the if.
                    if (hint == null) {
                        composer.V(397717090)
                    } else {
                        composer.V(397717091)
                        val hintColor = SecondaryTextColor
                        val hintSize = g8.f_2.H(13)
                        val hintLineHeight = g8.f_2.H(18)
                        k5_2.b(hint, androidx.compose.foundation.layout.a_2.m(modifierBase, 16f, bottomPadding), hintColor, hintSize, null, null, 0L,
                            null, null, hintLineHeight, 0, false, 0, 0, null, composer, 25008, 48, 260072)
                    }
                    composer.p(false)
                    // An empty list shows a full-width box of height 180 with 24 padding holding
                    // the empty message, in place of the list.
                    if (list.isEmpty()) {
                        composer.V(398066802)
                        val emptyModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f), 180f),
                            24f,
                            0.0f,
                            2,
                        )
                        val boxPolicy = h0.m_2.d(v1.c_2.f, false)
                        val boxHash = composer.T.hashCode()
                        val boxLocals = composer.l()
                        val boxNodeModifier = v1.a_2.c(composer, emptyModifier)
                        composer.Y()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        j1.b_2.p(composer, boxPolicy, setPolicy)
                        j1.b_2.p(composer, boxLocals, setLocals)
                        if (composer.S || composer.K() != boxHash) {
                            f5.a_2.w(boxHash, composer, boxHash, setHash)
                        }
                        j1.b_2.p(composer, boxNodeModifier, setModifier)
                        k5_2.b(f8.e_2.G(R.string.ios_usb_bound_devices_empty, composer), null, HintTextColor, g8.f_2.H(14), null,
                            null, 0L, null, q3.k(3), 0L, 0, false, 0, 0, null, composer, 24960, 0, 261098)
                        // The first call pairs with the box node opened just above, the second
                        // with the group opened by composer.V(398066802).
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.V(398654593)
                        // The list is full width and gets 0 and 480 as bounds, with 16 padding on
                        // every side and 12 between items.
                        val listModifier = androidx.compose.foundation.layout.c_2.g(
                            androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f),
                            0.0f,
                            480f,
                            1,
                        )
                        val listPadding = 16f
                        val contentPadding = p0_2(listPadding, listPadding, listPadding, listPadding)
                        val itemSpacing = h0.i_2.g(12f)
                        // Plain or, not ||, so composer.h and both composer.f calls run on every
                        // pass whatever an earlier one returned, keeping the call count the same
                        // each time.
                        val listChanged = composer.h(list) or composer.f(selectedId)
                        val selectCallback = onSelect
                        val contentChanged = listChanged or composer.f(selectCallback)
                        // Reuse the remembered item content unless its inputs changed
                        var itemsContent = composer.K()
                        if (contentChanged || itemsContent == emptyMarker) {
                            itemsContent = ItemsLambda(list, selectedId, selectCallback, 24)
                            composer.f0(itemsContent)
                        }
                        // itemsContent is either the fresh ItemsLambda or the value returned by
                        // composer.K(), and is cast to Function1 before it becomes the list body.
                        g8.f_2.c(listModifier, null, contentPadding, itemSpacing, null, null, false, null, itemsContent as Function1<*, *>, composer, 24966, 490)
                        composer.p(false)
                    }
                    // Closes the outer column node opened at the start of mode 0.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> {
                // Mode 1 reads the shared fields as the activity constructor filled them; a
                // mismatch between mode and field types would throw on these casts.
                val activity = title as StrategyRuleEditActivity
                val firstState = subtitle as MutableIntState
                val secondState = devices as MutableIntState
                val argSlots = p2 as j1.o_2
                val argInt = p3 as Int
                val skipFlag = (argInt and 0x11) != 16
                val changedBit = argInt and 1
                val composer = argSlots as j1.s_2
                if (composer.N(changedBit, skipFlag)) {
                    // The activity's sheetState() is passed first, before the title and body are
                    // built.
                    m2.c_2.a(activity.sheetState(), composer, 0)
                    // The title comes from activity.getString here, not from the composer-based
                    // f8.e_2.G lookup used in mode 0.
                    val string = activity.getString(R.string.strategy_select_duration)
                    // ContentLambda gets both states, so the body and the confirm callback built
                    // next work on the same two values.
                    val sheetContent = r1.g_2.d(2105622191, ContentLambda(activity, firstState, secondState, 20), composer)
                    val activityChanged = composer.h(activity)
                    val selectCallback = onSelect
                    // The same non-short-circuit or as in mode 0: both checks run on every pass
                    // before the stored callback is reused or replaced.
                    val callbackChanged = activityChanged or composer.f(selectCallback)
                    // Reuse the remembered confirm callback unless its inputs changed
                    var confirmAction = composer.K()
                    if (callbackChanged || confirmAction == emptyMarker) {
                        val callback = CallbackLambda(4, activity, selectCallback, firstState, secondState)
                        composer.f0(callback)
                        confirmAction = callback
                    }
                    val onConfirm = confirmAction as Function0<*>
                    // onDismiss is forwarded unchanged, so dismissal and confirmation take
                    // separate paths: the caller's lambda versus the remembered CallbackLambda.
                    activity.SheetScaffold(string, onDismiss, sheetContent, onConfirm, composer, 384)
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
