/*
 * Bundles many unrelated one-argument behaviours in one lambda type and picks one by kind on each
 * call. Many branches cast the argument to MKWebConfig and toggle showNav, then return Unit.
 * Others read a field from a membership or audio object, build lazy list, grid or pager state from
 * a saved list of values, or log a push-binding failure. The secondary constructors fix kind to 12
 * or 13.
 */
package app.ui

import android.util.Log
import app.activity.actions.BackgroundJob
import app.membership.GoogleMembershipPlan
import app.membership.ItemCountSupplier
import app.remoteaudio.ui.RemoteAudioItem
import com.briteto.parent.membership.GoogleMembershipProduct
import com.drabelia.mkwebview.model.MKWebConfig

class SwitchLambda(val kind: Int) : (Any?) -> Any? {

    // These variants are bound to a fixed kind; their arguments are not used.
    constructor(ignored: Int, state: androidx.compose.foundation.lazy.LazyListLayoutInfo) : this(12)

    constructor(scope: androidx.compose.runtime.RecomposeScope) : this(13)

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
            }
            2 -> {
                // Kind 2 clears node.q before handing the node to u2.p_2.j, and returns false
                // instead of Unit.
                val node = p1 as h1.j0_2
                node.q = false
                u2.p_2.j(node)
                return false
            }
            3 -> {
                (p1 as MKWebConfig).showNav = true
            }
            4 -> {
                (p1 as MKWebConfig).showNav = false
            }
            5, 9 -> {
                val plan = p1 as GoogleMembershipPlan
                return plan.product.productId
            }
            6 -> {
                (p1 as MKWebConfig).showNav = false
            }
            7 -> {
                (p1 as MKWebConfig).showNav = false
            }
            8 -> {
                val product = p1 as GoogleMembershipProduct
                // This is true only when the product is shown and its Description equals "SVIP"
                // exactly, case included.
                return product.IsShow && product.Description == "SVIP"
            }
            10 -> {
                return null
            }
            11 -> {
                val values = p1 as List<*>
                // The saved list holds the first visible item index and its scroll offset; for
                // example [3, 40] restores item 3 scrolled by 40. A list shorter than two elements
                // throws.
                return androidx.compose.foundation.lazy.LazyListState((values[0] as Number).toInt(), (values[1] as Number).toInt())
            }
            12 -> {
            }
            13 -> {
                // This variant always fails.
                throw NullPointerException()
            }
            14 -> {
                val values = p1 as List<*>
                return androidx.compose.foundation.lazy.grid.LazyGridState((values[0] as Number).toInt(), (values[1] as Number).toInt())
            }
            15 -> {
                return hk.w_2.b
            }
            16 -> {
                return -1
            }
            17 -> {
                val message = v2.k0_2.k("device-push-bind throwable =", "FdAppPushCommandManager", "tag", "msg",
                    p1 as Throwable?)
                Log.w("FdAppPushCommandManager", message)
                // The failure is both written to the Android log with the warning level and passed
                // on through el.j0_2.y as a "WARN" BackgroundJob.
                el.j0_2.y(v2.k0_2.s("FdAppPushCommandManager", "tag", message, "msg"), el.t0_2.b,
                    BackgroundJob("WARN", "FdAppPushCommandManager", message, null, 8), 2)
            }
            18 -> {
                val values = p1 as List<*>
                // These casts need an Int page and a Float offset exactly; a boxed Long or Double
                // here throws ClassCastException.
                val page = values[0] as Int
                val pageOffset = values[1] as Float
                return androidx.compose.foundation.pager.PagerState(page, pageOffset, ItemCountSupplier(values, 1))
            }
            19 -> {
                return (p1 as RemoteAudioItem).key
            }
            20 -> {
                val argSerializers = p1 as List<*>
                // Only the first serializer is used; an empty list throws NoSuchElementException.
                return kotlinx.serialization.builtins.ListSerializer(argSerializers.first() as kotlinx.serialization.KSerializer<Any?>)
            }
            21 -> {
                (p1 as MKWebConfig).showNav = true
            }
            22 -> {
                (p1 as MKWebConfig).showNav = true
            }
            0 -> {
            }
            // Kinds 23 to 28 and every unlisted kind, negatives included, hide navigation, and
            // they throw ClassCastException when the argument is not an MKWebConfig.
            23, 24, 25, 26, 27, 28 -> {
                (p1 as MKWebConfig).showNav = false
            }
            else -> {
                (p1 as MKWebConfig).showNav = false
            }
        }
        // Branches without their own return, including the empty ones for kinds 0, 1 and 12, yield
        // Unit.
        return kotlin.Unit
    }
}
