/*
 * Packs many small two-argument callbacks into one class: the integer kind picks a branch of
 * invoke, and the two captured values give that branch its data, cast back to the types that
 * branch expects. Most branches treat p1 as a composer and p2 as an Int of change bits, and either
 * run their content or call composer.Q. Others forward the captures to a screen or helper
 * function, do layout arithmetic, handle node records, or fill a context menu. Each branch reads
 * only its own captures, so a lambda built with one kind but captures meant for another fails with
 * ClassCastException on its first call. Kinds 12, 14 and 16 return a computed value, and the rest
 * return Unit.
 */
package app.melnelin

import app.melnelin.AccessEntry
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import app.melnelin.AudioButtonContent
import app.melnelin.AudioClickAction
import app.melnelin.AudioOption
import app.melnelin.BlockingColors
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.briteto.parent.me.PersonalInfoActivity
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.yiqicheng.parental.R
import app.ui.d3_2
import app.ui.f3_2
import j1.f2_2
import kotlin.jvm.internal.Ref
import lambdas.CapturePairLambda
import lambdas.ContentSlot
import app.melnelin.ProfileField
import app.melnelin.ReplayButtonContent
import app.melnelin.ReplayMode
import app.melnelin.TextPairs
import app.melnelin.Sizes
import app.melnelin.IosUsbViews
import actions.ActionLambda
import widgets.AppTexts
import java.util.ArrayList
import androidx.compose.runtime.MutableState

/**
 * Two-argument lambda shared by many call sites; [kind] selects the body to run
 * with the two captured values.
 */
class ComposeScreenLambda(
    @JvmField val kind: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Reorders its arguments into (kind, captured1, captured2). The Int in second position is
     * never read, so any value there gives the same lambda.
     */
    constructor(captured1: Any?, ignored: Int, kind: Int, captured2: Any?) : this(kind, captured1, captured2)

    /**
     * Fixes kind to 1 and stores the activity as captured1 and the options list as captured2, the
     * same order in which branch 1 casts them back.
     */
    constructor(options: ArrayList<*>, activity: MelneLinActivity) : this(1, activity, options)

    /**
     * What p1 and p2 hold depends on kind. Composable branches read a composer and a change-bit
     * Int, and forwarding branches read only p1 and ignore p2. The layout, coroutine, scroll and
     * node branches take their own pairs, as cast below.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = captured1 as MelneLinActivity
                val option = captured2 as MelneLinOption
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                // Skips the body when the composer reports nothing changed.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The button is enabled only while activity.pageIndex() returns 0. Any other
                    // page shows it disabled.
                    val enabled = activity.pageIndex() == 0
                    // A new ActionLambda is built and stored through composer.f0 only when
                    // composer.h or composer.f flags a capture, or when composer.K returned the
                    // j1.n_2.a marker. Otherwise the value composer.K returned is reused as the
                    // click handler. Branches 1, 4, 10, 18 and 19 repeat this pattern with their
                    // own captures.
                    val invalid = composer.h(activity) or composer.f(option)
                    var onClick = composer.K()
                    if (invalid || onClick === j1.n_2.a) {
                        onClick = ActionLambda(2, activity, option)
                        composer.f0(onClick)
                    }

                    f3_2.i(
                        onClick as Function0<Unit>, null, enabled, null, null, null,
                        r1.g_2.d(-1317500901, ActivityContentLambda(activity, 7), composer),
                        composer, 805306368, 506
                    )
                } else {
                    composer.Q()
                }

                Unit
            }
            1 -> {
                val options = captured2 as ArrayList<*>
                val activity = captured1 as MelneLinActivity
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val size = options.size
                    // The selected index is checked against the list size. With 3 options, indices
                    // 0 to 2 enable the button, while -1 or 3 disable it. An empty list leaves it
                    // disabled whatever the index.
                    val index = activity.selectedIndex.g()
                    val enabled = index >= 0 && index < size
                    val invalid = composer.h(activity) or composer.h(options)
                    var onClick = composer.K()
                    if (invalid || onClick === j1.n_2.a) {
                        onClick = ActionLambda(1, activity, options)
                        composer.f0(onClick)
                    }

                    f3_2.i(
                        onClick as Function0<Unit>, null, enabled, null, null, null,
                        r1.g_2.d(-1626544129, PairContentLambda(0, activity, options), composer),
                        composer, 805306368, 506
                    )
                } else {
                    composer.Q()
                }

                Unit
            }
            2 -> {
                val device = captured1 as UnbindDeviceItem
                val style = captured2 as UnbindCardStyle
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Shows the device title in the style's title colour, at text size 21 from
                    // Sizes.textSize.
                    AppTexts.Label(device.title, null, style.titleColor, Sizes.textSize(21), null, composer, 3072, 18)
                } else {
                    composer.Q()
                }

                Unit
            }
            3 -> {
                val activity = captured1 as ChildUnbindUninstallActivity
                val style = captured2 as UnbindCardStyle

                // Forwards to the activity's UnbindCard with the style. p2 is not read in this
                // branch, and the last argument comes from j1.b_2.r with the constant 1.
                activity.UnbindCard(style, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
            4 -> {
                val activity = captured1 as ChildUnbindUninstallActivity
                val device = captured2 as UnbindDeviceItem
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(activity) or composer.f(device)
                    var onClick = composer.K()
                    if (invalid || onClick === j1.n_2.a) {
                        // ActionLambda kind 3 gets the activity and the device, so the click works
                        // on the device captured when this lambda was made.
                        onClick = ActionLambda(3, activity, device)
                        composer.f0(onClick)
                    }

                    f3_2.i(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(603410701, LabelContentLambda(device, 0), composer),
                        composer, 805306368, 510
                    )
                } else {
                    composer.Q()
                }

                Unit
            }
            5 -> {
                val activity = captured1 as TemporaryAccessActivity
                val entry = captured2 as AccessEntry

                // Same forwarding shape as branch 3, here for a temporary-access entry card.
                activity.AccessCard(entry, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
            6 -> {
                val modifier = captured1 as androidx.compose.ui.Modifier
                val content = captured2 as r1.b_2

                // Passes j1.b_2.r(49) rather than r(1) as its last argument, as branches 22 and 26
                // also do.
                m2.c_2.b(modifier, content, p1 as j1.o_2, j1.b_2.r(49))
                Unit
            }
            7 -> {
                // Adds text-classification items around the default context menu items.
                val manager = captured1 as b1.d1
                val scope = captured2 as kotlinx.coroutines.CoroutineScope
                val builder = p1 as s0.a_2
                val context = p2 as Context
                // Read once from the MutableState in manager.l, then passed to r0.b_2.a at the end
                // of whichever path runs.
                val enabled = (manager.l as MutableState<Any?>).value as Boolean
                val text = manager.n()?.c
                // range.a packs two Int offsets into one Long: the high 32 bits are the start and
                // the low 32 bits the end. Each is mapped through manager.b before a new range is
                // built. For a packed value of (5 shl 32) or 9, offsets 5 and 9 are mapped.
                val range = manager.v
                val transformed = if (range != null) {
                    val packed = range.a
                    val mapping = manager.b
                    f3.k0_2(
                        f3.c0_2.b(
                            mapping.b((packed shr 32).toInt()),
                            mapping.b((packed and 0xffffffffL).toInt())
                        )
                    )
                } else {
                    // With no range, transformed stays null and only the default items are added
                    // below.
                    null
                }
                val classifier = manager.i
                // ContextMenuLambda kind 8 adds the default items. It is invoked exactly once on
                // every path below, and only its position relative to the classification items
                // varies.
                val defaultItems = ContextMenuLambda(manager, scope, context, 8)

                // Classification items need API 28 or later, non-null text and range, and a
                // classifier of type b1.p_2. If any of these fails, the else branch adds just the
                // defaults, plus the r0.b_2.a items when text and range exist.
                if (Build.VERSION.SDK_INT >= 28 && text != null && transformed != null && classifier is b1.p_2) {
                    val selection = transformed.a
                    val classifierContext = classifier.h
                    val pending = classifier.e
                    val classification: TextClassification?
                    if (!pending.f()) {
                        classification = null
                    } else {
                        val cached = (classifier.g as MutableState<Any?>).value as b1.s0_2?
                        classification = if (cached != null &&
                            f3.k0_2.b(selection, cached.b) &&
                            text == cached.a
                        ) {
                            cached.c
                        } else {
                            null
                        }
                        pending.g(null)
                    }

                    if (classification == null) {
                        defaultItems.invoke(builder)
                    } else {
                        // With actions, the item for index 0 goes above the default items. Without
                        // actions, a single item built with index -1 is added, and only when there
                        // is an icon or label and also an intent or click listener.
                        if (!classification.actions.isEmpty()) {
                            builder.a.g(t0.h_2(classifierContext, classification, 0))
                        } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) &&
                            (classification.intent != null || classification.onClickListener != null)
                        ) {
                            builder.a.g(t0.h_2(classifierContext, classification, -1))
                        }

                        defaultItems.invoke(builder)

                        val actions: List<RemoteAction> = classification.actions
                        val actionCount = actions.size
                        // The loop starts at 0 but skips index 0, which places actions 1 onward
                        // after the defaults. With 3 actions, index 0 sits before the defaults and
                        // indices 1 and 2 come after.
                        for (index in 0 until actionCount) {
                            if (index > 0) {
                                builder.a.g(t0.h_2(classifierContext, classification, index))
                            }
                        }
                    }

                    // r0.b_2.a runs last on this path, after all classification and default items.
                    r0.b_2.a(builder, context, enabled, text, transformed.a)
                } else {
                    defaultItems.invoke(builder)
                    if (text != null && transformed != null) {
                        r0.b_2.a(builder, context, enabled, text, transformed.a)
                    }
                }

                Unit
            }
            8 -> {
                val region = captured1 as c0.e_2
                val content = captured2 as c0.c_2

                // Forwards the content to the region's a. p2 is ignored.
                region.a(content, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
            9 -> {
                val list = captured1 as List<*>
                val modifier = captured2 as androidx.compose.ui.Modifier

                qj.i_2.c(list, modifier, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
            10 -> {
                val activity = captured1 as PersonalInfoActivity
                val field = captured2 as ProfileField
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The field enters change detection through composer.d with its ordinal, not
                    // through composer.f with the object as in the other branches.
                    val invalid = composer.h(activity) or composer.d(field.ordinal)
                    var onClick = composer.K()
                    if (invalid || onClick === j1.n_2.a) {
                        // ActionLambda kind 13 receives the activity and then the field, while
                        // PairContentLambda kind 4 below receives them in the reverse order.
                        onClick = ActionLambda(13, activity, field)
                        composer.f0(onClick)
                    }

                    f3_2.i(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(952082828, PairContentLambda(4, field, activity), composer),
                        composer, 805306368, 510
                    )
                } else {
                    composer.Q()
                }

                Unit
            }
            11 -> {
                val component = captured1 as g1.o0_2
                val slot = captured2 as ContentSlot

                component.a(slot, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
            12 -> {
                val measurePolicy = captured1 as androidx.compose.ui.layout.MeasurePolicy
                val content = captured2 as r1.b_2
                val scope = p1 as androidx.compose.ui.layout.SubcomposeMeasureScope
                val constraints = p2 as r3.a_2

                // The box scope is built from the subcompose scope and the packed constraints
                // value, and g1.f_2 kind 5 captures it together with the content. That child is
                // subcomposed under the Unit slot. The resulting list and the same constraints go
                // to measurePolicy.j, whose result this branch returns.
                val boxScope = h0.q_2(scope, constraints.a)
                val child = g1.f_2(5, content, boxScope)
                measurePolicy.j(
                    scope,
                    scope.c0(Unit, r1.b_2(child, true, -431986394)),
                    constraints.a
                )
            }
            13 -> {
                val applier = captured1 as mi.a_2
                val slots = captured2 as f2_2
                val index = p1 as Int

                // Three node types are handled, tested in this order, and any other p2 passes with
                // no effect. Lifecycle callbacks go to applier.f cast to l1.b_2. A j1.w1_2 whose a
                // is not a j1.q_2, and any j1.o1_2, are first recorded with slots and index
                // through j1.t_2.f.
                if (p2 is androidx.compose.runtime.ComposeNodeLifecycleCallback) {
                    (applier.f as l1.b_2).b(p2)
                } else if (p2 is j1.w1_2) {
                    if (p2.a !is j1.q_2) {
                        j1.t_2.f(slots, index, p2)
                        applier.f(p2)
                    }
                } else if (p2 is j1.o1_2) {
                    j1.t_2.f(slots, index, p2)
                    p2.d()
                }

                Unit
            }
            14 -> {
                // Splits the available width into equal columns, spreading the remainder over the first ones.
                val cells = captured1 as k0.a_2
                val arrangement = captured2 as androidx.compose.foundation.layout.Arrangement.Horizontal
                val density = p1 as androidx.compose.ui.unit.Density
                val constraints = p2 as r3.a_2

                // An unbounded width, equal to Int.MAX_VALUE, is reported through g0.b_2.a with a
                // message. The width read below is that same value.
                if (r3.a_2.h(constraints.a) == Int.MAX_VALUE) {
                    g0.b_2.a("LazyVerticalGrid's width should be bound by parent.")
                }

                val width = r3.a_2.h(constraints.a)
                val spacing = density.K(arrangement.a())
                val count = cells.a
                // With width 101, 3 columns and spacing 5, gridWidth is 91, baseWidth 30 and
                // extraWidth 1. The sizes are then 31, 30 and 30, which sum to 91, and adding the
                // two gaps of 5 gives back 101.
                val gridWidth = width - (count - 1) * spacing
                val baseWidth = gridWidth / count
                val extraWidth = gridWidth % count
                val sizes = ArrayList<Int>(count)
                for (column in 0 until count) {
                    sizes.add((if (column < extraWidth) 1 else 0) + baseWidth)
                }
                val columnWidths = hk.t_2.p0(sizes)
                val positions = IntArray(columnWidths.size)
                // arrangement.c fills positions in place for the given widths, always left to
                // right here. The widths and positions are returned together in CapturePairLambda
                // kind 10.
                arrangement.c(density, width, columnWidths, androidx.compose.ui.unit.LayoutDirection.Ltr, positions)

                CapturePairLambda(10, columnWidths, positions)
            }
            15 -> {
                val elements = captured1 as Array<kotlin.coroutines.CoroutineContext?>
                val position = captured2 as Ref.IntRef
                val element = p2 as kotlin.coroutines.CoroutineContext.Element

                // Stores the element at the shared index and then advances it, so successive calls
                // fill the array front to back. The array must have room for every element,
                // because writing past its end throws ArrayIndexOutOfBoundsException. p1 is not
                // read.
                elements[position.element++] = element
                Unit
            }
            16 -> {
                val state = captured1 as l0.s_2
                val policy = captured2 as l0.v_2
                val scope = p1 as androidx.compose.ui.layout.SubcomposeMeasureScope
                val constraints = p2 as r3.a_2

                // Returns the result of policy.a, which is given a newly built l0.w_2 over the
                // state and scope on each call.
                policy.a(l0.w_2(state, scope), constraints.a)
            }
            17 -> {
                val previous = captured1 as Ref.FloatRef
                val scroll = captured2 as j0.t_2
                val value = p1 as Float

                // previous holds the total consumed so far, not the last raw value, so any part of
                // a delta that scroll.b.a does not consume is offered again next time. Starting
                // from 10, a value of 25 gives delta 15. If 12 is consumed, previous becomes 22,
                // and a later value of 30 gives delta 8.
                val delta = value - previous.element
                val consumed = scroll.b.a(delta)
                previous.element += consumed
                Unit
            }
            18 -> {
                val activity = captured1 as RemoteAudioActivity
                val option = captured2 as AudioOption
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(activity) or composer.f(option)
                    var onClick = composer.K()
                    if (invalid || onClick === j1.n_2.a) {
                        // AudioClickAction kind 0 gets the activity and the option.
                        onClick = AudioClickAction(activity, option, 0)
                        composer.f0(onClick)
                    }

                    // Enabled only while the activity's uiState() reports isBusy as false, read at
                    // the moment this branch runs.
                    f3_2.i(
                        onClick as Function0<Unit>, null, !activity.uiState().isBusy, null, null, null,
                        r1.g_2.d(1460268075, AudioButtonContent(activity, 2), composer),
                        composer, 805306368, 506
                    )
                } else {
                    composer.Q()
                }

                Unit
            }
            19 -> {
                val activity = captured1 as ReplayActivity
                val state = captured2 as androidx.compose.runtime.MutableState<*>
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(activity) or composer.f(state)
                    var onClick = composer.K()
                    if (invalid || onClick === j1.n_2.a) {
                        // ActionLambda kind 27 receives the MutableState that was captured with
                        // the activity.
                        onClick = ActionLambda(27, activity, state)
                        composer.f0(onClick)
                    }

                    // As in branch 18, the button is clickable only while uiState().isBusy is
                    // false.
                    f3_2.i(
                        onClick as Function0<Unit>, null, !activity.uiState().isBusy, null, null, null,
                        r1.g_2.d(-32654161, ReplayButtonContent(activity, 5), composer),
                        composer, 805306368, 506
                    )
                } else {
                    composer.Q()
                }

                Unit
            }
            20 -> {
                val activity = captured1 as ReplayActivity
                val mode = captured2 as ReplayMode
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Marked selected when the current mode is the same instance as the captured
                    // one, compared with ===.
                    d3_2.a(activity.uiState().mode === mode, null, null, false, null, composer, 48, 60)
                } else {
                    composer.Q()
                }

                Unit
            }
            21 -> {
                val onClick = captured1 as Function0<Unit>
                val operation = captured2 as ValvaNoOperation
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The captured onClick is passed straight through, with none of the composer
                    // caching done in branches 0 and 1.
                    f3_2.i(
                        onClick, null, false, null, null, null,
                        r1.g_2.d(-191818821, LabelContentLambda(operation, 15), composer),
                        composer, 805306368, 510
                    )
                } else {
                    composer.Q()
                }

                Unit
            }
            22 -> {
                val state = captured1 as ValvaNoUiState
                val modifier = captured2 as androidx.compose.ui.Modifier

                // Forwards the state and modifier, with the same r(49) argument as branch 6.
                IosUsbViews.StateLabel(state, modifier, p1 as j1.o_2, j1.b_2.r(49))
                Unit
            }
            23 -> {
                val state = captured1 as ValvaNoUiState
                val onClick = captured2 as Function0<Unit>

                // Forwards the state and the captured click handler to StateActions.
                IosUsbViews.StateActions(state, onClick, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
            24 -> {
                // The activity is used here only as a Context, to load the delete string.
                val context: Context = captured1 as SiteBlockingActivity
                val colors = captured2 as BlockingColors
                val composer = p1 as j1.s_2
                val changed = p2 as Int

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val icon = hm.f_2.q()
                    val contentDescription = context.getString(R.string.strategy_delete)
                    // The icon size comes from R.dimen.dp_22 through nh.k.C, and the tint from
                    // colors.iconTint.
                    val size = nh.k.C(R.dimen.dp_22, composer)
                    g1.z0_2.b(
                        icon,
                        contentDescription,
                        androidx.compose.foundation.layout.c_2.k(v1.o_2.a, size),
                        colors.iconTint,
                        composer,
                        0,
                        0
                    )
                } else {
                    composer.Q()
                }

                Unit
            }
            25 -> {
                val menuState = captured1 as x0.b_2
                val menuContent = captured2 as t0.c_2

                // Forwards the menu state and content together. p2 is ignored.
                v0.k.a(menuState, menuContent, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
            26 -> {
                val image = captured1 as v0.r_2
                val drawable = captured2 as Drawable

                // Hands the captured drawable to image.a, again with the r(49) argument.
                image.a(drawable, p1 as j1.o_2, j1.b_2.r(49))
                Unit
            }
            27 -> {
                val activity = captured1 as StrategyRuleEditActivity
                val s1 = captured2 as String

                // Passes the captured title string to the activity's RuleTitle.
                activity.RuleTitle(s1, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
            else -> {
                // Every kind not matched above lands here, including any value above 27 or below
                // 0, and this branch expects two Strings. A capture that is not a String throws
                // ClassCastException.
                val s1 = captured1 as String
                val s4 = captured2 as String

                TextPairs.TwoLineText(s1, s4, p1 as j1.o_2, j1.b_2.r(1))
                Unit
            }
        }
    }
}
