/*
 * Renders many small pieces of screen content through one callable chosen by kind: button and
 * label texts for several screens, a slider, a drag handler, a pager fling bound, a font span, and
 * a scrolling status layout. The constructor captures two values, and invoke casts those and its
 * three arguments to the types that kind expects. Most content kinds take a composer in arg2 and
 * an Int flag word in arg3, and call composer.N with bits from that word before emitting anything;
 * when it returns false they call composer.Q instead. Kind 6 returns a Float; the rest return
 * Unit.
 */
package app.melnelin

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import app.account.UnbindState
import app.solrador.SiteBlockingColors
import app.ui.common.CommonComposables
import app.membership.GoogleMembershipPlan
import app.ui.Dimens
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.me.PersonalInfoActivity
import com.briteto.parent.membership.GoogleMembershipActivity
import com.briteto.parent.membership.GoogleMembershipProduct
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.yiqicheng.parental.R
import app.ui.h4_2
import app.ui.k5_2
import app.ui.v4_2
import androidx.compose.material3.SliderColors
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableIntState

/**
 * Shared three-argument content lambda; [kind] selects which screen content it renders,
 * with [first] and [second] holding the captured values for that content.
 */
class ScreenContentLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The casts are not checked against kind, so pairing a kind with captured values of other
     * types throws ClassCastException at the first cast. Only kinds 3, 6, 8, 10 and the fallback
     * read arg1, and any kind outside 0 to 11 runs the status layout.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = first as MelneLinActivity
                val collection: Collection<*> = second as ArrayList<*>
                val composer = arg2 as j1.s_2
                val changed = arg3 as Int
                // The second argument is false only when bit 4 of changed is set and bit 0 is
                // clear: 16 gives false, while 17 or 0 give true. The same test recurs in the
                // other composer kinds.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val string = activity.getString(R.string.word_confirm)
                    val size = collection.size
                    // Confirm gets true only for an index inside the age list: with 3 ages, index
                    // -1 or 3 gives false and 2 gives true.
                    val selected = activity.ageSelectionIndex.intValue
                    CommonComposables.ButtonText(string, selected >= 0 && selected < size, composer, 0, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            1 -> {
                val activity = first as ChildUnbindUninstallActivity
                val state = second as UninstallUiState
                val composer = arg2 as j1.s_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.UninstallStateContent(state, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            2 -> {
                val activity = first as TemporaryAccessActivity
                val item = second as AccessItem
                val composer = arg2 as j1.s_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.AccessItemContent(item, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            3 -> {
                val node = first as d0.e0_2
                val velocityTracker = second as androidx.compose.ui.input.pointer.util.VelocityTracker
                val down = arg1 as androidx.compose.ui.input.pointer.PointerInputChange
                val change = arg2 as androidx.compose.ui.input.pointer.PointerInputChange
                val offset = arg3 as b2.b_2
                // node.y is cleared on every call, even when node.s rejects the change.
                node.y = 0L
                if (node.s.invoke(down) as Boolean) {
                    // Setup runs only while node.x is false: the channel is created if node.v is
                    // null, x is set, and el.j0_2.y is called once, so later events go straight to
                    // the tracker update.
                    if (!node.x) {
                        if (node.v == null) {
                            node.v = gl.j_2.a(Int.MAX_VALUE, 6, null)
                        }
                        node.x = true
                        el.j0_2.y(node.A0(), null, d0.d0_2(node, null), 3)
                    }
                    p2.d_2.a(velocityTracker, down, 0L)
                    // The delta is the change position minus the stored offset, as packed bits;
                    // position (30, 40) with offset (10, 15) gives (20, 25).
                    val delta = (change.position - offset.offset).packedValue
                    val channel = node.v
                    // With node.v still null nothing is sent, and the trySend result is ignored.
                    channel?.trySend(d0.n_2(delta))
                }
                Unit
            }
            4 -> {
                val unbindState = first as UnbindState
                val context: Context = second as PersonalInfoActivity
                val composer = arg2 as j1.s_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Only UNBIND_REQUIRED shows the refresh-unbind text in a fixed color; every
                    // other state shows the Confirm text with false as its second argument.
                    if (unbindState == UnbindState.UNBIND_REQUIRED) {
                        composer.V(-464413265)
                        val string = context.getString(R.string.uninstall_refresh_unbind_state)
                        k5_2.b(string, null, c2.k0_2.d(4293936184L), Dimens.spResource(R.dimen.sp_16, composer), null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262122)
                        composer.p(false)
                    } else {
                        composer.V(-464089563)
                        val string = context.getString(R.string.word_confirm)
                        CommonComposables.ButtonText(string, false, composer, 0, 2)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                Unit
            }
            5 -> {
                val plan = first as GoogleMembershipPlan?
                val context: Context = second as GoogleMembershipActivity
                val composer = arg2 as j1.s_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val string: String
                    // The free-trial text needs a plan, an offPriceAmountMicros of exactly 0 (null
                    // does not count) and a tag of YearPlus or MonthPlus. Amount 0 with MonthPlus
                    // gives the trial text; amount 0 with another tag, or a null plan, gives
                    // Subscribe.
                    if (plan != null) {
                        val product: GoogleMembershipProduct = plan.product
                        val purchaseCount: Long? = plan.playPrice.offPriceAmountMicros
                        string = if (purchaseCount != null && purchaseCount == 0L &&
                            (product.tags == "YearPlus" || product.tags == "MonthPlus")
                        ) {
                            context.getString(R.string.gm_start_free_trial)
                        } else {
                            context.getString(R.string.gm_subscribe)
                        }
                    } else {
                        string = context.getString(R.string.gm_subscribe)
                    }
                    k5_2.b(string, null, 0L, Dimens.spResource(R.dimen.sp_16, composer), j3.l.g, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 1572864, 0, 262062)
                } else {
                    composer.Q()
                }
                Unit
            }
            6 -> {
                // Picks the fling target bound from the velocity and the current page fraction.
                val pagerState = first as m0.b_2
                val layoutDirection = second as androidx.compose.ui.unit.LayoutDirection
                val velocity = arg1 as Float
                var lowerBound = arg2 as Float
                val upperBound = arg3 as Float
                var forward = pagerState.u(velocity)
                // In a non-vertical pager with a non-Ltr layout the forward flag is inverted, so
                // the same swipe maps to the opposite bound.
                if (pagerState.l().e != androidx.compose.foundation.gestures.Orientation.Vertical && layoutDirection != androidx.compose.ui.unit.LayoutDirection.Ltr) {
                    forward = !forward
                }
                val pageSize = pagerState.l().b
                // A page size of 0 yields offset 0 instead of dividing by zero; otherwise offset
                // is in page units.
                val offset: Float = if (pageSize == 0) {
                    0.0f
                } else {
                    pagerState.o() / pageSize
                }
                // toInt truncates toward zero, so fraction keeps the sign of offset: 2.7 gives
                // about 0.7 and -1.3 gives about -0.3.
                val fraction = offset - offset.toInt()
                val density = pagerState.q
                // A speed below the density-scaled threshold counts as no fling (0); faster is 1
                // when positive, 2 when negative.
                val direction = if (Math.abs(velocity) < density.i0(e0.m_2.a)) {
                    0
                } else if (velocity > 0.0f) {
                    1
                } else {
                    2
                }
                if (direction == 0) {
                    // With no fling the upper bound wins past half a page if forward is true;
                    // else, once the offset reaches min(threshold, n()/2) divided by n(), if
                    // forward is false; else when |lowerBound| >= |upperBound|, so the smaller
                    // bound is kept: lower -120 with upper 80 picks 80.
                    if (if (Math.abs(fraction) > 0.5f) {
                            forward
                        } else if (Math.abs(offset) >= Math.abs(Math.min(pagerState.q.i0(m0.d0_2.a), pagerState.n() / 2.0f) / pagerState.n())) {
                            !forward
                        } else {
                            !(Math.abs(lowerBound) < Math.abs(upperBound))
                        }
                    ) {
                        lowerBound = upperBound
                    }
                } else if (direction != 1) {
                    if (direction != 2) {
                        lowerBound = 0.0f
                    }
                } else {
                    lowerBound = upperBound
                }
                lowerBound
            }
            7 -> {
                val item = first as FamilyMemberItem
                val style = second as FamilyMemberStyle
                val composer = arg2 as j1.s_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    k5_2.b(item.label, null, style.textColor, 0L, j3.l.f, null, g8.f_2.H(0), null, null, 0L, 0, false, 0, 0, null,
                        composer, 102236160, 0, 261818)
                } else {
                    composer.Q()
                }
                Unit
            }
            8 -> {
                val colors = first as SliderColors
                val enabledState: State<Any?> = second as androidx.compose.runtime.MutableState<Any?>
                val sliderState = arg1 as v4_2
                val composer = arg2 as j1.s_2
                var changed = arg3 as Int
                // With bits 1 and 2 of changed empty, the slider state is probed to add 4 or 2,
                // bit 8 choosing composer.f or composer.h for the probe. The test then masks 0x13
                // against 18: changed 16 with a false probe becomes 18 and gives false, while a
                // true probe makes 20 and gives true.
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.f(sliderState) else composer.h(sliderState)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // enabledState.value must hold a Boolean or the cast throws; only bits 1 to 3
                    // of changed (mask 0xe) join the fixed flags.
                    h4_2.a_5.b(sliderState, null, enabledState.value as Boolean, colors, null, null, Dimens.dpResource(R.dimen.dp_0, composer),
                        Dimens.dpResource(R.dimen.dp_0, composer), composer, 0x6000008 or (changed and 0xe), 50)
                } else {
                    composer.Q()
                }
                Unit
            }
            9 -> {
                val label = first as String
                val countdown = second as MutableIntState
                val composer = arg2 as j1.s_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The second argument is true only at exactly 0: "Resend" with 5 shows
                    // "Resend(5s)" and false, 0 shows "Resend" and true, and a negative count
                    // shows the bare label and false.
                    CommonComposables.ButtonText(if (countdown.intValue > 0) label + "(" + countdown.intValue + "s)" else label, countdown.intValue == 0, composer, 0, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            10 -> {
                val spannable = first as Spannable
                val resolver = second as ha.j_2
                val spanStyle = arg1 as f3.d0_2
                val start = arg2 as Int
                val end = arg3 as Int
                val fontFamily = spanStyle.f
                val weight = spanStyle.c
                // Missing span attributes fall back to j3.l.d for weight, 0 for style and 65535
                // for synthesis before the family is resolved.
                val fontWeight = weight ?: j3.l.d
                val fontStyle = spanStyle.d
                val style = if (fontStyle != null) fontStyle.a else 0
                val synthesis = spanStyle.e
                val fontSynthesis = if (synthesis != null) synthesis.a else 65535
                val intrinsics = resolver.c as n3.d_2
                val result = (intrinsics.f as j3.f_2).b(fontFamily, fontWeight, style, fontSynthesis)
                val typeface: Typeface
                // A result that is not j3.v_2 is wrapped with the previous intrinsics.k_2 in
                // ba.c_2, which replaces that field and supplies the Typeface from its e; a j3.v_2
                // result gives its b directly and leaves k_2 alone.
                if (result !is j3.v_2) {
                    val previous = intrinsics.k_2
                    val tracker = ba.c_2(result, previous)
                    intrinsics.k_2 = tracker
                    typeface = tracker.e as Typeface
                } else {
                    typeface = result.b as Typeface
                }
                // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so the span covers start up to
                // end and does not grow when text is inserted at either edge.
                spannable.setSpan(i3.b_2(typeface, 1), start, end, 33)
                Unit
            }
            11 -> {
                val context: Context = first as SiteBlockingActivity
                val colors = second as SiteBlockingColors
                val composer = arg2 as j1.s_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val string = context.getString(R.string.bind_device_retry)
                    k5_2.b(string, null, colors.textColor, Dimens.spResource(R.dimen.sp_14, composer), null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262122)
                } else {
                    composer.Q()
                }
                Unit
            }
            else -> {
                val state = first as StatusUiState
                val message = second as String
                val contentPadding = arg1 as androidx.compose.foundation.layout.PaddingValues
                val composer = arg2 as j1.s_2
                var changed = arg3 as Int
                // As in the slider kind, empty bits 1 and 2 get 4 when composer.f accepts the
                // padding and 2 otherwise, before the same 0x13 against 18 test.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(contentPadding)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val scrollModifier = MelScreensScroll.verticalScroll(
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c, contentPadding),
                        composer,
                    )
                    val verticalArrangement = h0.i_2.c
                    val horizontalAlignment = v1.c_2.n
                    // The measure policy, locals and key hash are read before composer.Y; then
                    // composer.S picks composer.k or composer.i0, and the setters run in a fixed
                    // order.
                    val columnPolicy = h0.r_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val columnModifier = v1.a_2.c(composer, scrollModifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(composer, locals, setLocals)
                    val setKeyHash = u2.j_2.f
                    // f5.a_2.w runs only when composer.S is true or composer.K differs from
                    // keyHash.
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, columnModifier, setModifier)
                    val expanded = state.expanded
                    val highlighted = state.highlighted
                    val modifierCompanion = v1.o_2.a
                    // The header fills the width with 14 on start, top and end and 10 below.
                    val headerModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    val headerPadding = 14f
                    StatusComponents.StatusHeader(expanded, highlighted,
                        androidx.compose.foundation.layout.a_2.o(headerModifier, headerPadding, headerPadding, headerPadding, 10f), composer, 384)
                    val spacing = 16f
                    // Body children sit 16 apart, with 16 at each side, none on top and 20 below;
                    // the body column reuses the outer column's setters in the same order.
                    val spacedArrangement = h0.i_2.g(spacing)
                    val bodyModifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.d(modifierCompanion,
                        1.0f), spacing, 0.0f, spacing, 20f, 2)
                    val bodyPolicy = h0.r_2.a(spacedArrangement, horizontalAlignment, composer, 6)
                    val bodyKeyHash = composer.T.hashCode()
                    val bodyLocals = composer.l()
                    val bodyMaterialized = v1.a_2.c(composer, bodyModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, bodyPolicy, setMeasurePolicy)
                    j1.b_2.p(composer, bodyLocals, setLocals)
                    if (composer.S || composer.K() != bodyKeyHash) {
                        f5.a_2.w(bodyKeyHash, composer, bodyKeyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, bodyMaterialized, setModifier)
                    StatusComponents.StatusBody(state, composer, 0)
                    // Details appear when the message is non-blank or the block is expanded, and
                    // the message argument is passed only when expanded: a blank message while
                    // expanded still shows details, and a collapsed non-blank one passes "".
                    if (state.message.isBlank() && !expanded) {
                        composer.V(1204326838)
                    } else {
                        composer.V(1210289533)
                        StatusComponents.StatusDetails(state.message, if (!expanded) "" else message, state.primaryDetail,
                            state.secondaryDetail, composer, 0)
                    }
                    // composer.p(false) follows the V branch and the two composer.p(true) calls
                    // follow the two composer.Y calls above, body then outer.
                    composer.p(false)
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
        }
    }
}
