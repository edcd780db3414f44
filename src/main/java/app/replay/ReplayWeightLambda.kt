/*
 * Supplies composable sections of ReplayActivity through a two-argument function whose branch is
 * fixed by switchIndex, passing the shared ReplayColors to each section. Branches 0 to 4 each call
 * one activity section with j1.b_2.r(1) and no N check. The fallback branch sets up a container
 * from colors.page and a measure policy, then places ItemList and ModeTabs. After that it adds
 * sections only while activity state flags are true, in a fixed order: auto-open settings, icon
 * button, tab row, dismiss dialog and result sheet.
 */
package app.replay

import layouts.LayoutWeightElement
import c2.k0_2
import com.briteto.parent.replay.ReplayActivity
import u2.e0_2
import app.ui.common.CommonComposables
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalMap

/**
 * Composable sections of [ReplayActivity] drawn with [colors], selected by [switchIndex];
 * the last one lays out the whole page row.
 */
class ReplayWeightLambda : Function2<Any?, Any?, Any?> {
    @JvmField
    val switchIndex: Int

    @JvmField
    val activity: ReplayActivity

    @JvmField
    val colors: ReplayColors

    /**
     * Only switchIndex decides the branch: 0 to 4 pick one section, and any other value builds the
     * full page.
     */
    constructor(activity: ReplayActivity, colors: ReplayColors, unusedIndex: Int, switchIndex: Int) {
        this.switchIndex = switchIndex
        this.activity = activity
        this.colors = colors
    }

    // This constructor always selects the page row.
    constructor(colors: ReplayColors, activity: ReplayActivity) {
        this.switchIndex = 5
        this.colors = colors
        this.activity = activity
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val unit = gk.b0_2.a
        when (switchIndex) {
            0 -> {
                val composer = composerArg as j1.o_2
                activity.IconButton(colors, composer, j1.b_2.r(1))
            }
            1 -> {
                val composer = composerArg as j1.o_2
                activity.ModeTabs(colors, composer, j1.b_2.r(1))
            }
            2 -> {
                val composer = composerArg as j1.o_2
                activity.AutoOpenSettings(colors, composer, j1.b_2.r(1))
            }
            3 -> {
                val composer = composerArg as j1.o_2
                activity.TabRow(colors, composer, j1.b_2.r(1))
            }
            4 -> {
                val composer = composerArg as j1.o_2
                activity.ActionButtons(colors, composer, j1.b_2.r(1))
            }
            else -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                // Same gate as in ReplayLambda: changed = 2 yields N(0, false) and changed = 3
                // yields N(1, true), and Q is called when N returns false.
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val modifier: androidx.compose.ui.Modifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.c, colors.page, k0_2.a)
                    val measurePolicy: MeasurePolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composerImpl, 0)
                    // The hash, local map and materialized modifier are all taken before Y is
                    // called; they are written afterwards in the order measure policy, local map,
                    // hash, modifier.
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap: CompositionLocalMap = composerImpl.l()
                    val materialized: androidx.compose.ui.Modifier = v1.a_2.c(composerImpl, modifier)
                    val nodeFactory: e0_2 = u2.j_2.b
                    composerImpl.Y()
                    // k runs with the node factory when S is true, and i0 runs otherwise; S being
                    // true also forces the hash write below, even if K already matches it.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    j1.b_2.p(composerImpl, measurePolicy, u2.j_2.e)
                    j1.b_2.p(composerImpl, localMap, u2.j_2.d)
                    val setCompositeKeyHash = u2.j_2.f
                    if (composerImpl.S || composerImpl.K() != compositeKeyHash) {
                        f5.a_2.w(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    j1.b_2.p(composerImpl, materialized, u2.j_2.c)
                    if (!(1.0F > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // ItemList receives a LayoutWeightElement of 1.0 with true, and ModeTabs
                    // always follows it, whatever the flags hold.
                    activity.ItemList(colors, LayoutWeightElement(1.0F, true), composerImpl, 0)
                    activity.ModeTabs(colors, composerImpl, 0)
                    composerImpl.p(true)
                    // Each flag is a MutableState read on every run of this branch and cast to
                    // Boolean, which throws ClassCastException for any other value. The true path
                    // calls V with its own key and then the section, the false path calls V with
                    // the shared -2066104702 key, and p(false) follows either path.
                    if ((activity.refreshFlag as MutableState<Any?>).value as Boolean) {
                        composerImpl.V(-1312864970)
                        activity.AutoOpenSettings(colors, composerImpl, 0)
                    } else {
                        composerImpl.V(-2066104702)
                    }
                    composerImpl.p(false)
                    if ((activity.manualConfirmFlag as MutableState<Any?>).value as Boolean) {
                        composerImpl.V(-1312863115)
                        activity.IconButton(colors, composerImpl, 0)
                    } else {
                        composerImpl.V(-2066104702)
                    }
                    composerImpl.p(false)
                    if ((activity.loadingFlag as MutableState<Any?>).value as Boolean) {
                        composerImpl.V(-1312861417)
                        activity.TabRow(colors, composerImpl, 0)
                    } else {
                        composerImpl.V(-2066104702)
                    }
                    composerImpl.p(false)
                    if ((activity.harmonyHintFlag as MutableState<Any?>).value as Boolean) {
                        composerImpl.V(-2043917537)
                        // The dismiss action uses code 0 and is rebuilt only when h(activity)
                        // returns true or K returns j1.n_2.a; the dialog uses the card, primary
                        // and secondary text colors.
                        val activityChanged = composerImpl.h(activity)
                        var action = composerImpl.K()
                        if (activityChanged || action === j1.n_2.a) {
                            action = ReplayAction(activity, 0)
                            composerImpl.f0(action)
                        }
                        CommonComposables.showDismissDialog(action as Function0<*>, colors.card, colors.primaryText,
                            colors.secondaryText, composerImpl, 0)
                    } else {
                        composerImpl.V(-2066104702)
                    }
                    composerImpl.p(false)
                    // The nullable cast lets null through, so no sheet is shown while
                    // pendingResult is null.
                    val value = (activity.pendingResult as MutableState<Any?>).value as ReplayResult?
                    if (value == null) {
                        composerImpl.V(-2043579576)
                    } else {
                        composerImpl.V(-2043579575)
                        activity.ResultSheet(value, composerImpl, 0)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.Q()
                }
            }
        }
        return unit
    }
}
