/*
 * Renders one item of a lazy list, with mode choosing the kind of item. Mode 0 reads a ManagedApp
 * at the given index and passes it to activity.AppRow. Any other mode reads an (AppFilter, label
 * resource) pair and builds a filter chip. The chip looks selected when the activity's appFilter
 * state holds that same filter; the accent or neutral colors then set its background, border,
 * shadow and text. Both branches first fold composer.f(scope) and composer.d(index) into a dirty
 * mask. That mask decides whether content is emitted or composer.Q() is called instead.
 */
package app.strategy.ui

import app.membership.MembershipSwitchAction
import android.content.Context
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.yiqicheng.parental.R
import dimens.Dimens
import app.ui.k5_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalMap

/**
 * items is read by index with unchecked casts: mode 0 needs ManagedApp elements, and other modes
 * need Pair elements whose first is an AppFilter and whose second is a Number resource id. A
 * mismatch throws ClassCastException.
 */
class AppItemContent(val items: List<*>, val activity: AllAppsActivity, val colors: AllAppsColors, val mode: Int) :
    (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as j1.s_2
                val changed = (p4 as Number).toInt()
                var dirty: Int
                // Bits 1–2 of changed are filled in only when clear, as 4 when composer.f(scope)
                // is true and 2 otherwise. Bits 4–5 follow the same rule for composer.d(index), as
                // 32 or 16.
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.f(scope)) 4 else 2)
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                // Example: changed 0, with f and d both false, gives dirty 18. 18 and 0x93 is 18,
                // which is not 146, so the second argument is true. It is false only when bit 0 is
                // clear and bits 1, 4 and 7 are set.
                if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                    // index is not range-checked here, so an index outside items throws
                    // IndexOutOfBoundsException.
                    val app = items[index] as ManagedApp
                    composer.V(-899758788)
                    activity.AppRow(app, colors, composer, 0)
                    composer.p(false)
                } else {
                    composer.Q()
                }
                return Unit
            }

            else -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as j1.s_2
                val changed = (p4 as Number).toInt()
                val accentColor = colors.action
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.f(scope)) 4 else 2)
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                    val entry = items[index] as Pair<*, *>
                    composer.V(-702102787)
                    val filter = entry.first as AppFilter
                    val labelRes = (entry.second as Number).toInt()
                    // Selection compares by identity with the activity's appFilter value. While
                    // that value is null, no chip is selected.
                    val selected = ((activity.appFilter as MutableState<Any?>).value as AppFilter?) === filter
                    val shape = p0.f_2.a(Dimens.dimenDp(R.dimen.dp_8, composer))
                    val height = Dimens.dimenDp(R.dimen.dp_36, composer)
                    // The chip height is fixed at dp_36. A selected chip gets a dp_4 shadow and an
                    // unselected one dp_2, both using the shape built from dp_8.
                    val shadowed = androidx.compose.foundation.layout.c_2.e(v1.o_2.a, height).shadow(
                        Dp(Dimens.dimenDp(if (selected) R.dimen.dp_4 else R.dimen.dp_2, composer)), shape
                    )
                    val context: Context = activity
                    val background = if (selected) accentColor else colors.card
                    // The dp_1 border and the background both use colors.action when the chip is
                    // selected. Otherwise the background is colors.card and the border is
                    // colors.cardOutline.
                    val bordered = y7.l.f(
                        androidx.compose.foundation.a_2.b(shadowed, background, shape),
                        Dimens.dimenDp(R.dimen.dp_1, composer),
                        if (!selected) colors.cardOutline else accentColor, shape
                    )
                    // The click action is rebuilt and stored only when the context or the filter's
                    // ordinal changed, or when K() returned j1.n_2.a. Otherwise the earlier
                    // MembershipSwitchAction object is reused.
                    val keyChanged = composer.h(context) or composer.d(filter.ordinal)
                    var onClick = composer.K()
                    if (keyChanged || onClick === j1.n_2.a) {
                        onClick = MembershipSwitchAction(3, context, filter)
                        composer.f0(onClick)
                    }
                    val modifier = androidx.compose.foundation.layout.a_2.n(
                        AllAppsActivity.clickableItem(bordered, onClick as () -> Unit, composer),
                        Dimens.dimenDp(R.dimen.dp_16, composer), 0.0f, 2
                    )
                    val measurePolicy = h0.m_2.d(v1.c_2.f, false)
                    val hashCode = composer.T.hashCode()
                    val localMap: CompositionLocalMap = composer.l()
                    val materialized = v1.a_2.c(composer, modifier)
                    val factory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, measurePolicy, u2.j_2.e)
                    j1.b_2.p(composer, localMap, u2.j_2.d)
                    val setHash = u2.j_2.f
                    if (composer.S || composer.K() != hashCode) {
                        f5.a_2.w(hashCode, composer, hashCode, setHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    // The label is resolved from its resource id on every pass. An id missing from
                    // the app's resources throws Resources.NotFoundException.
                    val label = context.getString(labelRes)
                    k5_2.b(
                        label, null, if (selected) c2.u_2.c else colors.secondaryText, Dimens.dimenSp(R.dimen.sp_14, composer),
                        j3.l.g, null, 0L, null, null, 0L, 0, false, 1, 0, null, composer, 1572864, 24576, 245674
                    )
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
