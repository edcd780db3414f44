/*
 * One function class stands in for several composable content lambdas, and the kind field picks
 * which one runs. Each branch casts the constructor fields and the two invoke arguments to the
 * types that its screen needs, so a mismatched kind and argument set fails with
 * ClassCastException. Kind 0 builds a usage-rules card for GoogleIncrementPackageActivity directly
 * through composer calls. In that card, index and flags are string resource ids. Kinds 1 and 2,
 * and every other value, delegate to composable methods on three other activities. Those branches
 * pass index, the colors or modifier, and flags with bit 0 forced on.
 */
package app.increment

import android.content.Context
import app.binddevice.PageColors
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2
import j1.s_2
import app.strategy.ui.StrategyListColors
import u2.e0_2
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier

class PackageScreenLambda(
    private val activity: BaseActivity,
    private val index: Int,
    private val target: Any?,
    private val flags: Int,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    /**
     * This constructor only swaps the order of target and index. Both constructors build the same
     * instance.
     */
    constructor(activity: BaseActivity, target: Any?, index: Int, flags: Int, kind: Int) :
        this(activity, index, target, flags, kind)

    // kind selects which screen's content this lambda composes
    override fun invoke(scope: Any?, changed: Any?) {
        // Every value other than 0, 1 and 2 lands in the BindChildDeviceActivity branch.
        when (kind) {
            0 -> {
                val a = activity as GoogleIncrementPackageActivity
                // This PageColors is the app.increment type. It is different from the imported
                // app.binddevice.PageColors used in the last branch.
                val k = target as app.increment.PageColors
                val j = scope as j1.o_2
                val i = changed as Int
                val context: Context = a
                val composer = j as s_2
                // The card is emitted only when composer.N accepts the low bits of changed. For
                // example, changed = 2 makes (2 and 3) != 2 false; changed = 3 makes it true.
                if (composer.N(i and 1, (i and 3) != 2)) {
                    val modifier = v1.o_2.a
                    // The whole card gets 15 of padding through a_2.l, and every child below
                    // builds on the plain modifier.
                    val paddedModifier: Modifier = androidx.compose.foundation.layout.a_2.l(modifier, 15f)
                    val measurePolicy: MeasurePolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap: CompositionLocalMap = composer.l()
                    val materializedModifier: Modifier = v1.a_2.c(composer, paddedModifier)
                    val nodeFactory: e0_2 = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, measurePolicy, u2.j_2.e)
                    j1.b_2.p(composer, localMap, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materializedModifier, u2.j_2.c)
                    // The heading is the fixed ip_usage_rules string, drawn at size 14 in the
                    // primary text color.
                    val title: String = context.getString(R.string.ip_usage_rules)
                    k5_2.b(
                        title, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), k.primaryText,
                        g8.f_2.H(14), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        1597488, 0, 262056,
                    )
                    f3_2.d(
                        androidx.compose.foundation.layout.a_2.p(modifier, 0f, 10f, 0f, 12f, 5), 2f,
                        k.outline, composer, 54, 0,
                    )
                    // The index field is read as a string resource id here and shown as the first
                    // numbered rule in the secondary color.
                    k5_2.b(
                        "1. " + context.getString(index), null, k.secondaryText, g8.f_2.H(12), null, null, 0L,
                        null, null, g8.f_2.H(18), 0, false, 0, 0, null, composer, 24576, 48, 260074,
                    )
                    // The flags field is likewise a string resource id, shown as rule "2." with
                    // its own top offset.
                    k5_2.b(
                        "2. " + context.getString(flags),
                        androidx.compose.foundation.layout.a_2.p(modifier, 0f, 6f, 0f, 0f, 13), k.secondaryText,
                        g8.f_2.H(12), null, null, 0L, null, null, g8.f_2.H(18), 0, false, 0, 0, null, composer,
                        24624, 48, 260072,
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val a = activity as BaseStrategyRuleListActivity
                val k = target as StrategyListColors
                val j = scope as j1.o_2
                val i = changed as Int
                // Setting bit 0 before j1.b_2.r means flags 4 is passed as 5, and flags 1 stays 1.
                a.RuleItem(k, index, j, j1.b_2.r(flags or 1))
            }
            2 -> {
                val k = activity as StrategyRuleEditActivity
                val j = target as Modifier
                val scopeObj = scope as j1.o_2
                val sObj = changed as Int
                // EditorContent takes its arguments in a different order from the other branches:
                // index, flags value, composer, then the Modifier held in target.
                k.EditorContent(index, j1.b_2.r(flags or 1), scopeObj, j)
            }
            else -> {
                val a = activity as BindChildDeviceActivity
                val k = target as PageColors
                val j = scope as j1.o_2
                val i = changed as Int
                // Here target must be the imported app.binddevice.PageColors, not the
                // app.increment type used by kind 0.
                a.PageContent(index, k, j, j1.b_2.r(flags or 1))
            }
        }
    }
}
