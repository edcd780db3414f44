/*
 * Bundles many unrelated two-argument callbacks into one function object, with the kind fixed at
 * construction choosing which branch of a single when runs. One group of branches reads the second
 * argument as an Int flags value and the first as the object they draw into, and passes a resource
 * string or icon on to another function. Other branches do saver steps for lazy list, grid, pager
 * and saveable-holder state, fold steps over a CoroutineContext, serializer lookups for a class
 * and its type arguments, and key builders for list items. Most branches cast their arguments to
 * the types they expect, so calling with arguments that don't fit the kind fails with a
 * ClassCastException. Nothing is shared between calls except what the arguments carry, and any
 * kind outside 0 to 28 runs the last branch.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.saveable.SaverScope
import app.util.AppHelpers
import app.push.util.PushHelper
import app.ui.common.CommonComposables
import dimens.Dimens
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.SerializationException
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer
import com.briteto.parent.login.model.strategy.StrategyTable
import com.yiqicheng.parental.R
import app.ui.k5_2
import app.ui.z0_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SheetState

/**
 * kind is the only field and cannot change, so one instance always runs the same branch; two
 * instances with equal kind behave the same.
 */
class SwitchingFunction2(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                return (o1 as s2.n0_2).H(o2 as Int)
            }
            1 -> {
                // o1 is not read here; only the sheet's currentValue is returned.
                return (o2 as SheetState).currentValue as SheetValue
            }
            2 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                // The flags feed both arguments of N, for example changed = 2 gives 0 and false,
                // while changed = 3 gives 1 and true because 3 and 3 is 3.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    k5_2.b(
                        PushHelper.getResourceString(R.string.word_tip, composer), null, 0L,
                        Dimens.sp(R.dimen.sp_20, composer), j3.l.g, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1572864, 0, 262062
                    )
                } else {
                    // When N returns false only Q runs, and no tip text is passed on.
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
                val direction = o2 as androidx.compose.ui.unit.LayoutDirection
                // The else arm evaluates to 1.0f, so a left-to-right direction gives -1 and any
                // other direction gives 1.
                val sign = if (direction == androidx.compose.ui.unit.LayoutDirection.Ltr) {
                    -1.0f
                } else {
                    -1 * -1.0f
                }
                // For size 100, left-to-right gives round(50 * 0) = 0 and right-to-left gives
                // round(50 * 2) = 100, so the result is either zero or the full size.
                return Math.round((size / 2.0f) * (1 + sign))
            }
            5 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                // Unlike the other drawing branches, this one only calls Q when the check fails
                // and does nothing else either way, then returns Unit.
                if (!composer.N(changed and 1, (changed and 3) != 2)) {
                    composer.Q()
                }
                return Unit
            }
            6 -> {
                // LazyListState.Saver: the first visible item's index and scroll offset
                return with(LazyListState.Saver) { (o1 as SaverScope).save(o2 as LazyListState) }
            }
            7 -> {
                // Both arguments are ignored, so every item this serves spans one cell.
                return GridItemSpan(1)
            }
            8 -> {
                // LazyGridState.Saver: the first visible item's index and scroll offset
                return with(LazyGridState.Saver) { (o1 as SaverScope).save(o2 as LazyGridState) }
            }
            9 -> {
                val acc = o1 as String
                val element = o2 as CoroutineContext.Element
                // Folding elements A then B from an empty string gives "A" and then "A, B", so no
                // leading separator appears.
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            10 -> {
                // The fold step of CoroutineContext.plus: adding one element to acc is that step
                // (an entry with the same key is replaced, the interceptor stays outermost).
                return (o1 as CoroutineContext) + (o2 as CoroutineContext.Element)
            }
            11 -> {
                // The lazy layout's saveable state holder saves what its registry holds.
                val map = (o2 as l0.r0_2).holder.performSave()
                // An empty saved map becomes null, so callers see null rather than an empty map
                // when nothing was saved.
                return if (map.isNotEmpty()) map else null
            }
            12 -> {
                // PagerState's saver: current page, its offset fraction and the page count.
                val state = o2 as PagerState
                // The offset fraction is clamped before saving, so 0.7 is stored as 0.5 and -0.9
                // as -0.5.
                return m2.c_2.E(state.currentPage, state.currentPageOffsetFraction.coerceIn(-0.5f, 0.5f), state.pageCount)
            }
            13 -> {
                val clazz = o1 as KClass<*>
                val argTypes = o2 as List<KType>
                // A type argument without a serializer throws; only a class without one gives null.
                val types = argTypes.map { serializer(it) }
                return try {
                    EmptySerializersModule().serializer(clazz, types, false)
                } catch (e: SerializationException) {
                    null
                }
            }
            14 -> {
                val clazz = o1 as KClass<*>
                val argTypes = o2 as List<KType>
                val types = argTypes.map { serializer(it) }
                // A class without a serializer gives null; a found one is made nullable.
                return try {
                    EmptySerializersModule().serializer(clazz, types, true)
                } catch (e: SerializationException) {
                    null
                }
            }
            15 -> {
                val state = o2 as q0.o1_2
                // The second value is true only when the orientation held in state.f is Vertical,
                // and false for Horizontal.
                return m2.c_2.E(
                    state.a(),
                    (state.f as androidx.compose.runtime.MutableState<Any?>).value as androidx.compose.foundation.gestures.Orientation == androidx.compose.foundation.gestures.Orientation.Vertical
                )
            }
            16 -> {
                // The saveable state holder's saver: each child registry's saved values by key;
                // keys with nothing saved are removed, and the holder's own map is returned.
                val holder = o2 as s1.d_2
                val map = holder.b
                holder.c.forEach { key, registry ->
                    val content = registry.performSave()
                    if (content.isEmpty()) map.remove(key) else map.put(key, content)
                }
                return if (map.isNotEmpty()) map else null
            }
            17 -> {
                // o1 is ignored and o2 is returned without a cast, so null and any type pass
                // through.
                return o2
            }
            18 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                // Same flags check as the other drawing branches; on success the exit-blocked
                // title is passed to k5_2.b.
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
                // On success the exit-blocked message goes to showTextWithIcon with the same
                // trailing arguments as the foreground-notice branch.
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
                    val icon = Icons.Filled.Close
                    // The close icon is labelled with the word_close string and coloured from
                    // torsavio.colorWarning, converted to Long.
                    z0_2.b(
                        icon, PushHelper.getResourceString(R.string.word_close, composer), null,
                        torsavio.colorWarning.value.toLong(), composer, 3072, 4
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
                    val icon = Icons.Outlined.Search
                    val size = Dimens.dp(R.dimen.dp_22, composer)
                    // The search icon gets no content description, and its size comes from dp_22
                    // read through the same object as the flags check.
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
                // Kinds 23, 24 and 25 run identical code, so equal index and tagId give equal keys
                // whichever of the three is used.
                return AppHelpers.buildStrategyRuleKey(index, rule.tagId)
            }
            24 -> {
                val index = o1 as Int
                val rule = o2 as StrategyTable.TimeRangeRuleItem
                return AppHelpers.buildStrategyRuleKey(index, rule.tagId)
            }
            25 -> {
                val index = o1 as Int
                val rule = o2 as StrategyTable.TimeRangeRuleItem
                return AppHelpers.buildStrategyRuleKey(index, rule.tagId)
            }
            26 -> {
                // The cast fails for null or a non-String, unlike kind 17, which returns o2
                // unchecked.
                val packageName = o2 as String
                return packageName
            }
            27 -> {
                val changed = o2 as Int
                val composer = o1 as j1.s_2
                // On success the activation prompt string is passed to k5_2.b with the same
                // trailing arguments as the exit-blocked title.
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
                // On success the confirmation message goes to showTextWithIcon, in the same form
                // as kinds 3 and 19.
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
                // Any kind not matched above, negative or above 28, lands here and shows the
                // operation-running title.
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
