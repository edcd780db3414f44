/*
 * Renders one of four bottom-sheet or section layouts, chosen by kind, from a three-argument
 * function object whose four untyped slots are cast differently in each branch. The first invoke
 * argument is never read; the second is cast to j1.s_2 and used as the composer, and the third is
 * cast to Int and used as the change flags. Each branch first passes a bit test of those flags to
 * composer.N and calls composer.Q instead of drawing when that returns false. Otherwise it emits
 * layout nodes with one repeated open-and-apply sequence and closes every node it opens with
 * composer.p(true). Callbacks are kept between invocations: a value read with composer.K is
 * compared to the empty marker, and a new callback object is built and handed to composer.f0 only
 * when they match or a key check reports a change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.melnelin

import layouts.LayoutWeightElement

import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.yiqicheng.parental.R

import app.ui.f3_2
import app.ui.k5_2


import app.strategy.ui.AllAppsAction
import app.strategy.ui.AllAppsButtonLambda as AllAppsButtonContent
import app.strategy.ui.AllAppsColors
import app.util.AppHelpers
import app.activity.actions.ListGetLambda
import app.membership.ComposableContentLambda
import app.strategy.ui.AllAppsItemLambda
import com.briteto.parent.login.model.strategy.StrategyTable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

/**
 * Composable content shared by several parent screens; [kind] selects the permissions section (0),
 * the temporary access duration sheet (1), the all-apps rule sheet (2) or the app detail sheet (3).
 */
class SheetContent(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Builds the detail sheet (kind 3) and places entries in third and app in fourth, which is
     * exactly where the else branch reads its rules list and AppEntry. Kinds 0 to 2 have no typed
     * constructor, so they must be built with the primary constructor using their own slot order,
     * or the casts in their branch throw ClassCastException.
     */
    constructor(colors: AllAppsColors, activity: AllAppsActivity, app: AppEntry, entries: List<*>) : this(3, colors, activity, entries, app)

    /**
     * scope is ignored. Every branch, including the skipped one, ends by returning the same done
     * value read below, so callers get the same result whichever path ran.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        // These four values are read once per invocation and shared by all branches: rectangle is
        // the shape for the bottom-panel backgrounds and dividers, modifier is the base every
        // modifier chain starts from, empty is the marker compared against composer.K, and done is
        // the return value.
        val rectangle = c2.k0_2.a
        val modifier = v1.o_2.a
        val empty = j1.n_2.a
        val done = gk.b0_2.a

        // Only 0, 1 and 2 have their own branch; any other int, negative ones included, falls to
        // the else branch and casts its slots as the app detail sheet.
        when (kind) {
            0 -> {
                // Slot order for kind 0 is activity, colors, permission list, states. This differs
                // from kind 1, which puts colors first, so the two cannot share a construction
                // helper.
                val activity = first as MelneLinActivity
                val colors = second as SettingsColors
                val permissions = third as List<*>
                val states = fourth as PermissionStates
                val composer = composerArg as j1.s_2
                val changed = changedArg as Int

                // The second argument to composer.N is true unless bits 0 and 4 of changed give
                // exactly 16. For example, changed = 16 gives 0x10, which equals 16, so false is
                // passed; changed = 17 gives 0x11, which is 17, so true is passed. The first
                // argument is just bit 0.
                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                } else {
                    // The section title uses the base modifier with 16 and 15 passed to a_2.m,
                    // size 17 through g8.f_2.H, and colors.titleText.
                    k5_2.b(activity.getString(R.string.child_settings_permissions_title), androidx.compose.foundation.layout.a_2.m(modifier, 16f, 15f), colors.titleText, g8.f_2.H(17), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597488, 0, 262056)
                    // One divider sits between the title and the first permission row, so the list
                    // starts separated even when it has a single entry.
                    activity.SectionDivider(colors, composer, 0)

                    // index counts rows from zero so each row can be compared with
                    // m2.c_2.v(permissions).
                    var index = 0
                    for (permission in permissions) {
                        if (index < 0) m2.c_2.N()
                        // Every row shares the same states object, so all rows read from one
                        // shared holder rather than one per permission.
                        activity.PermissionRow(permission as PermissionEntry, states, colors, composer, 64)
                        // The row whose index equals m2.c_2.v(permissions) gets no divider after
                        // it, and every other row gets one. Each side calls composer.V with its
                        // own constant, and the single composer.p(false) below closes either one,
                        // so the open and close calls stay balanced on every pass.
                        if (index == m2.c_2.v(permissions)) {
                            composer.V(656273328)
                        } else {
                            composer.V(681844980)
                            activity.SectionDivider(colors, composer, 0)
                        }
                        composer.p(false)
                        index++
                    }
                }
            }
            // Slot order for kind 1 is colors, activity, hour state, minute state. Both states are
            // MutableIntState, so the pickers read and write plain ints.
            1 -> {
                val colors = first as TemporaryAccessColors
                val activity = second as TemporaryAccessActivity
                val hours = third as MutableIntState
                val minutes = fourth as MutableIntState
                val composer = composerArg as j1.s_2
                val changed = changedArg as Int

                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                } else {
                    // The sheet background color is passed to m2.c_2.a before any node is opened.
                    m2.c_2.a(colors.sheetBackground, composer, 0)

                    // The column fills the width, then h0.c_2.g applies the inset value read from
                    // h0.b_2.e(composer).e, then padding. horizontal goes in the first and third
                    // side slots, and 22 and 26 go in the second and fourth.
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val safeArea = h0.c_2.g(fullWidth, h0.b_2.e(composer).e)
                    val horizontal = 20f
                    val padded = androidx.compose.foundation.layout.a_2.o(safeArea, horizontal, 22f, horizontal, 26f)
                    // This column is the outermost node. It opens at the composer.Y call below and
                    // is closed by the last composer.p(true) at the end of the branch; the picker
                    // row and the button row are nested inside it.
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val columnModifier = v1.a_2.c(composer, padded)
                    val nodeFactory = u2.j_2.b
                    // Node sequence used throughout this file: composer.Y, then composer.k with
                    // the node factory when composer.S is true, or composer.i0 otherwise. Next the
                    // policy, locals, hash and modifier are applied in that order. The hash write
                    // runs only when composer.S is true or composer.K differs from the current
                    // hash.
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setPolicy = u2.j_2.e
                    j1.b_2.p(composer, columnPolicy, setPolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(composer, locals, setLocals)
                    val setHash = u2.j_2.f
                    if (composer.S || composer.K() != hash) {
                        f5.a_2.w(hash, composer, hash, setHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, columnModifier, setModifier)

                    // The title spans the full width at size 20. It is the first child of the
                    // column, above both rows.
                    k5_2.b(activity.getString(R.string.temporary_access_set_duration), androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), colors.titleText, g8.f_2.H(20), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597488, 0, 262056)

                    // Row holding the hour and minute pickers
                    val pickerRowModifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.0f, 34f, 0.0f, 0.0f, 13)
                    // The picker row puts the hour wheel, the hours label, the minute wheel and
                    // the minutes label side by side. It is closed by the composer.p(true) after
                    // the minutes label.
                    val pickerRowPolicy = h0.v0_2.a(h0.i_2.a, v1.c_2.l, composer, 48)
                    val pickerRowHash = composer.T.hashCode()
                    val pickerRowLocals = composer.l()
                    val pickerRowNodeModifier = v1.a_2.c(composer, pickerRowModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, pickerRowPolicy, setPolicy)
                    j1.b_2.p(composer, pickerRowLocals, setLocals)
                    if (composer.S || composer.K() != pickerRowHash) {
                        f5.a_2.w(pickerRowHash, composer, pickerRowHash, setHash)
                    }
                    j1.b_2.p(composer, pickerRowNodeModifier, setModifier)

                    // IntRange is inclusive, so the hour wheel offers 24 values (0 to 23) and the
                    // minute wheel 60 values (0 to 59). The selected value is read again from the
                    // state on each invocation.
                    val hourRange = IntRange(0, 23)
                    val selectedHour = hours.intValue
                    val rowScope = h0.x0_2.a
                    val hourModifier = rowScope.a(1.0f, true)
                    // The hour callback is built only when composer.K returns empty; there is no
                    // key check. The first PickerChange(hours, 0) made is therefore kept on later
                    // invocations, even if a different hours state is supplied.
                    var onHoursChange = composer.K()
                    if (onHoursChange == empty) {
                        onHoursChange = PickerChange(hours, 0)
                        composer.f0(onHoursChange)
                    }
                    activity.NumberWheel(hourRange, selectedHour, colors, hourModifier, onHoursChange as Function1<Int, Unit>, composer, 24576)
                    activity.UnitLabel(activity.getString(R.string.strategy_hours_unit), colors, composer, 0)

                    // The minute wheel mirrors the hour wheel. Its callback is
                    // PickerChange(minutes, 1), where 1 instead of 0 is the only thing that
                    // separates it from the hour callback.
                    val minuteRange = IntRange(0, 59)
                    val selectedMinute = minutes.intValue
                    val minuteModifier = rowScope.a(1.0f, true)
                    var onMinutesChange = composer.K()
                    if (onMinutesChange == empty) {
                        onMinutesChange = PickerChange(minutes, 1)
                        composer.f0(onMinutesChange)
                    }
                    activity.NumberWheel(minuteRange, selectedMinute, colors, minuteModifier, onMinutesChange as Function1<Int, Unit>, composer, 24576)
                    activity.UnitLabel(activity.getString(R.string.strategy_minutes_unit), colors, composer, 0)

                    // Closes the picker row, so the button row that follows is a sibling inside
                    // the column and not nested in the pickers.
                    composer.p(true)

                    // Row holding the two action buttons
                    val buttonRowModifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.0f, 42f, 0.0f, 0.0f, 13)
                    // Buttons are spaced 16 apart via h0.i_2.g(16f). The top offset of 42 comes
                    // from the padding on buttonRowModifier.
                    val buttonRowPolicy = h0.v0_2.a(h0.i_2.g(16f), v1.c_2.k, composer, 6)
                    val buttonRowHash = composer.T.hashCode()
                    val buttonRowLocals = composer.l()
                    val buttonRowNodeModifier = v1.a_2.c(composer, buttonRowModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, buttonRowPolicy, setPolicy)
                    j1.b_2.p(composer, buttonRowLocals, setLocals)
                    if (composer.S || composer.K() != buttonRowHash) {
                        f5.a_2.w(buttonRowHash, composer, buttonRowHash, setHash)
                    }
                    j1.b_2.p(composer, buttonRowNodeModifier, setModifier)

                    // The cancel button passes 0L for the last two colors; only container and
                    // content come from the palette.
                    val cancelColors = g1.u_2.a(colors.cancelContainer, colors.cancelContent, 0L, 0L, composer, 12)
                    val corner = 12f
                    val cancelShape = p0.f_2.a(corner)
                    // Both buttons get the same rowScope.a(1.0f, true) modifier and a height of
                    // 48, so they are sized alike; corner 12 is shared as well.
                    val cancelWeight = rowScope.a(1.0f, true)
                    val buttonHeight = 48f
                    val cancelModifier = androidx.compose.foundation.layout.c_2.e(cancelWeight, buttonHeight)
                    // composer.h(activity) is checked before composer.K, so a different activity
                    // forces a new SheetAction(activity, 2) even when a callback is already
                    // stored.
                    val cancelKeyChanged = composer.h(activity)
                    var onCancel = composer.K()
                    if (cancelKeyChanged || onCancel == empty) {
                        onCancel = SheetAction(activity, 2)
                        composer.f0(onCancel)
                    }
                    // The enabled argument is the literal false here and for the confirm button
                    // below.
                    f3_2.b(onCancel as Function0<Unit>, cancelModifier, false, cancelShape, cancelColors, null, null, null, r1.g_2.d(-1884079457, ButtonContent(activity, 0), composer), composer, 805306368, 484)

                    val confirmColors = g1.u_2.a(colors.confirmContainer, colors.confirmContent, 0L, 0L, composer, 12)
                    val confirmShape = p0.f_2.a(corner)
                    val confirmModifier = androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), buttonHeight)
                    val confirmKeyChanged = composer.h(activity)
                    var onConfirm = composer.K()
                    if (confirmKeyChanged || onConfirm == empty) {
                        // ConfirmClick receives both MutableIntState objects themselves, not their
                        // current ints, plus the discriminator 1. It is rebuilt only when the
                        // activity key changes.
                        onConfirm = ConfirmClick(activity, hours, minutes, 1)
                        composer.f0(onConfirm)
                    }
                    f3_2.b(onConfirm as Function0<Unit>, confirmModifier, false, confirmShape, confirmColors, null, null, null, r1.g_2.d(493909576, ButtonContent(activity, 1), composer), composer, 805306368, 484)

                    // The first call closes the button row and the second closes the outer column
                    // opened at the start of this branch.
                    composer.p(true)
                    composer.p(true)
                }
            }
            // Slot order for kind 2 is colors, activity, all apps, rules. background is taken from
            // colors once and reused for the sheet and the bottom panel.
            2 -> {
                val colors = first as AllAppsColors
                val background = colors.sheetBackground
                val activity = second as AllAppsActivity
                val apps = third as List<*>
                val rules = fourth as List<*>
                val composer = composerArg as j1.s_2
                val changed = changedArg as Int
                val top = v1.c_2.n

                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                } else {
                    m2.c_2.a(background, composer, 0)

                    // The sheet modifier fills the width and then applies c_2.c with 0.7f before
                    // the insets are added.
                    val sheetModifier = androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.7f)
                    val safeArea = h0.c_2.g(sheetModifier, h0.b_2.e(composer).e)
                    val columnPolicy = h0.r_2.a(h0.i_2.c, top, composer, 0)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val columnModifier = v1.a_2.c(composer, safeArea)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, locals, u2.j_2.d)
                    val setHash = u2.j_2.f
                    if (composer.S || composer.K() != hash) {
                        f5.a_2.w(hash, composer, hash, setHash)
                    }
                    j1.b_2.p(composer, columnModifier, u2.j_2.c)

                    val title = activity.getString(R.string.strategy_all_apps_choose_rule)
                    // The close callback AllAppsAction(activity, 6) is rebuilt whenever
                    // composer.h(activity) reports a change.
                    val closeKeyChanged = composer.h(activity)
                    var onClose = composer.K()
                    if (closeKeyChanged || onClose == empty) {
                        onClose = AllAppsAction(activity, 6)
                        composer.f0(onClose)
                    }
                    activity.SheetHeader(title, colors, onClose as Function0<Unit>, composer, 0)

                    // The summary keeps the order of the apps list, not the order of
                    // selectedPackages. For example, if apps are A, B, C and the selected packages
                    // match A and C, joined becomes A's label, the separator, then C's label.
                    val selectedApps = ArrayList<Any?>()
                    for (app in apps) {
                        val entry = app as AppEntry
                        if (activity.selectedPackages.contains(entry.packageName)) selectedApps.add(app)
                    }
                    val selectedNames = ArrayList<Any?>(selectedApps.size)
                    for (app in selectedApps) {
                        selectedNames.add((app as AppEntry).label)
                    }

                    // When no app is selected, no summary text is drawn. Either side of the if is
                    // closed by the one composer.p(false) after it.
                    if (selectedNames.isEmpty()) {
                        composer.V(-1100928419)
                    } else {
                        composer.V(-1074511428)
                        val separator = activity.getString(R.string.strategy_list_separator)
                        val joined = selectedNames.joinToString(separator)
                        k5_2.b(joined, androidx.compose.foundation.layout.a_2.o(modifier, nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_10, composer), nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_8, composer)), colors.secondaryText, nh.k.D(R.dimen.sp_14, composer), j3.l.g, null, 0L, null, null, 0L, 2, false, 2, 0, null, composer, 1572864, 24960, 241576)
                    }

                    composer.p(false)

                    // With no rules, a hint with strategy_all_apps_no_rules replaces the list.
                    // Each side closes its own composer.V call with composer.p(false) inside the
                    // branch.
                    if (rules.isEmpty()) {
                        composer.V(-1073682240)
                        activity.EmptyHint(colors, false, h0.u_2.a(modifier), R.string.strategy_all_apps_no_rules, composer, 48, 0)
                        composer.p(false)
                    } else {
                        composer.V(-1073519273)
                        val listModifier = androidx.compose.foundation.layout.c_2.d(h0.u_2.a(modifier), 1.0f)
                        val contentPadding = h0.p0_2(nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_10, composer), nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_10, composer))
                        val spacing = h0.i_2.g(nh.k.C(R.dimen.dp_10, composer))
                        // The checks are joined with or rather than ||, so all four run on every
                        // invocation. A change in rules, activity, apps or colors rebuilds the
                        // list content.
                        val listKeysChanged = composer.h(rules) or composer.h(activity) or composer.h(apps) or composer.f(colors)
                        var listContent = composer.K()
                        if (listKeysChanged || listContent == empty) {
                            // LazyContentBuilder case 4 (out of the build, see README): one rule card per
                            // rule, keyed by position and tagId.
                            listContent = { listScope: Any? ->
                                (listScope as androidx.compose.foundation.lazy.LazyListScope).items(
                                    rules.size,
                                    { AppHelpers.buildStrategyRuleKey(it, (rules[it] as StrategyTable.TimeRangeRuleItem).tagId) },
                                    ListGetLambda(rules, 8) as (Int) -> Any?,
                                ) { ComposableContentLambda(rules, activity, apps, colors, 2)(this, it) }
                            }
                            composer.f0(listContent)
                        }
                        // The list content lambda is the object stored through composer.f0 above,
                        // so it is rebuilt only under the key rule just described.
                        g8.f_2.c(listModifier, null, contentPadding, spacing, null, null, false, null, listContent as Function1<Any?, Unit>, composer, 0, 490)
                        composer.p(false)
                    }

                    // Bottom panel with divider and the two action buttons
                    val bottomModifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), background, rectangle)
                    val column = h0.i_2.c
                    val bottomPolicy = h0.r_2.a(column, top, composer, 0)
                    val bottomHash = composer.T.hashCode()
                    val bottomLocals = composer.l()
                    val bottomNodeModifier = v1.a_2.c(composer, bottomModifier)
                    val bottomFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(bottomFactory)
                    } else {
                        composer.i0()
                    }
                    val setPolicy = u2.j_2.e
                    j1.b_2.p(composer, bottomPolicy, setPolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(composer, bottomLocals, setLocals)
                    val setBottomHash = u2.j_2.f
                    if (composer.S || composer.K() != bottomHash) {
                        f5.a_2.w(bottomHash, composer, bottomHash, setBottomHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, bottomNodeModifier, setModifier)

                    // The divider is full width, dp_0_5 tall, filled with colors.divider on the
                    // rectangle shape.
                    h0.m_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), nh.k.C(R.dimen.dp_0_5, composer)), colors.divider, rectangle), composer, 0)

                    val innerModifier = androidx.compose.foundation.layout.a_2.o(modifier, nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_10, composer), nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_10, composer))
                    val innerPolicy = h0.r_2.a(column, top, composer, 0)
                    val innerHash = composer.T.hashCode()
                    val innerLocals = composer.l()
                    val innerNodeModifier = v1.a_2.c(composer, innerModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(bottomFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, innerPolicy, setPolicy)
                    j1.b_2.p(composer, innerLocals, setLocals)
                    if (composer.S || composer.K() != innerHash) {
                        f5.a_2.w(innerHash, composer, innerHash, setBottomHash)
                    }
                    j1.b_2.p(composer, innerNodeModifier, setModifier)

                    // Cancel is disabled only while isSaving holds true.
                    val cancelEnabled = !activity.isSaving.value
                    val cancelModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), nh.k.C(R.dimen.dp_46, composer))
                    val cancelShape = p0.f_2.a(nh.k.C(R.dimen.dp_12, composer))
                    val cancelColors = g1.u_2.a(colors.cancelContainer, colors.cancelContent, 0L, 0L, composer, 12)
                    val cancelKeyChanged = composer.h(activity)
                    var onCancel = composer.K()
                    if (cancelKeyChanged || onCancel == empty) {
                        onCancel = AllAppsAction(activity, 7)
                        composer.f0(onCancel)
                    }
                    f3_2.b(onCancel as Function0<Unit>, cancelModifier, cancelEnabled, cancelShape, cancelColors, null, null, null, r1.g_2.d(1070267425, AllAppsButtonContent(activity, 1), composer), composer, 805306368, 480)

                    // This call puts an 8-unit gap (R.dimen.dp_8) between the stacked cancel and
                    // confirm buttons.
                    h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, nh.k.C(R.dimen.dp_8, composer)))

                    // Confirm needs both bl.s_2.r0 to return false for chosenRuleId and no save in
                    // progress. While isSaving is true it stays disabled whatever rule is chosen.
                    val confirmEnabled = !bl.s_2.r0(activity.chosenRuleId.value) && !activity.isSaving.value
                    val confirmModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), nh.k.C(R.dimen.dp_46, composer))
                    val confirmShape = p0.f_2.a(nh.k.C(R.dimen.dp_12, composer))
                    // Unlike cancel, the confirm colors supply colors.disabledContainer and
                    // colors.secondaryText in the two slots that cancel leaves at 0L.
                    val confirmColors = g1.u_2.a(colors.confirmContainer, colors.confirmContent, colors.disabledContainer, colors.secondaryText, composer, 0)
                    // KeyboardActionTask(11, activity, rules) captures the rules list, so it is
                    // rebuilt when either the activity or the list changes.
                    val confirmKeysChanged = composer.h(activity) or composer.h(rules)
                    var onConfirm = composer.K()
                    if (confirmKeysChanged || onConfirm == empty) {
                        onConfirm = app.keyboard.KeyboardActionTask(11, activity, rules)
                        composer.f0(onConfirm)
                    }
                    f3_2.b(onConfirm as Function0<Unit>, confirmModifier, confirmEnabled, confirmShape, confirmColors, null, null, null, r1.g_2.d(-1166030376, AllAppsButtonContent(activity, 2), composer), composer, 805306368, 480)

                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                }
            }
            else -> { // Case 3
                // Slot order for kind 3 is colors, activity, rules, app, which matches the
                // secondary constructor.
                val colors = first as AllAppsColors
                val background = colors.sheetBackground
                val activity = second as AllAppsActivity
                val app = fourth as AppEntry
                val rules = third as List<*>
                val composer = composerArg as j1.s_2
                val changed = changedArg as Int

                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                } else {
                    m2.c_2.a(background, composer, 0)

                    val sheetModifier = androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.7f)
                    val safeArea = h0.c_2.g(sheetModifier, h0.b_2.e(composer).e)
                    val column = h0.i_2.c
                    val top = v1.c_2.n
                    val columnPolicy = h0.r_2.a(column, top, composer, 0)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val columnModifier = v1.a_2.c(composer, safeArea)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setPolicy = u2.j_2.e
                    j1.b_2.p(composer, columnPolicy, setPolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(composer, locals, setLocals)
                    val setHash = u2.j_2.f
                    if (composer.S || composer.K() != hash) {
                        f5.a_2.w(hash, composer, hash, setHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, columnModifier, setModifier)

                    // The header title joins the app label with the detail suffix string through
                    // v2.k0_2.g.
                    val title = v2.k0_2.g(app.label, activity.getString(R.string.strategy_all_apps_detail_suffix))
                    val closeKeyChanged = composer.h(activity)
                    var onClose = composer.K()
                    if (closeKeyChanged || onClose == empty) {
                        // The detail sheet's close uses discriminator 8, while the rule sheet
                        // above uses 6.
                        onClose = AllAppsAction(activity, 8)
                        composer.f0(onClose)
                    }
                    activity.SheetHeader(title, colors, onClose as Function0<Unit>, composer, 0)

                    if (!(1.0f > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The list modifier starts from LayoutWeightElement(1.0f, true) rather than
                    // from the base modifier, then takes the full width. The bottom panel below is
                    // therefore laid out after the list in the same column.
                    val listModifier = androidx.compose.foundation.layout.c_2.d(LayoutWeightElement(1.0f, true), 1.0f)
                    val contentPadding = h0.p0_2(nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_14, composer), nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_10, composer))
                    val spacing = h0.i_2.g(nh.k.C(R.dimen.dp_12, composer))
                    // A change in colors, activity, app or rules rebuilds the list content. All
                    // four checks run every time, because or does not short-circuit.
                    val listKeysChanged = composer.f(colors) or composer.h(activity) or composer.h(app) or composer.h(rules)
                    var listContent = composer.K()
                    if (listKeysChanged || listContent == empty) {
                        // LazyContentBuilder case 5 (out of the build, see README): two header rows, the
                        // empty hint or one remove / undo card per rule of the app, then the frozen rows.
                        listContent = { scope: Any? ->
                            val listScope = scope as androidx.compose.foundation.lazy.LazyListScope
                            j0.LazyListScopes.f(listScope, null, r1.b_2(ScreenContentLambda3(colors, activity, app, 11), true, 202754149), 1)
                            j0.LazyListScopes.f(listScope, null, r1.b_2(AllAppsItemLambda(activity, colors, 0), true, 1736807516), 1)
                            val appRules = app.rules
                            if (appRules.isEmpty()) {
                                // An app with no rules shows one hint item in place of rule cards;
                                // the two header items above are always added.
                                j0.LazyListScopes.f(listScope, null, r1.b_2(AllAppsItemLambda(activity, colors, 1), true, 1454029696), 1)
                            } else {
                                // Each card's key comes from its position and tagId through
                                // AppHelpers.buildStrategyRuleKey, so two rules with the same
                                // tagId still get different keys.
                                listScope.items(appRules.size, { AppHelpers.buildStrategyRuleKey(it, appRules[it].tagId) }) {
                                    ComposableContentLambda(appRules, activity, colors, rules)(this, it)
                                }
                            }
                            if (app.frozen) {
                                // Two extra items are added only for a frozen app, after the rule
                                // cards or the hint.
                                j0.LazyListScopes.f(listScope, null, r1.b_2(AllAppsItemLambda(activity, colors, 2), true, 1621765303), 1)
                                j0.LazyListScopes.f(listScope, null, r1.b_2(AllAppsItemLambda(colors, activity), true, 338476590), 1)
                            }
                        }
                        composer.f0(listContent)
                    }
                    g8.f_2.c(listModifier, null, contentPadding, spacing, null, null, false, null, listContent as Function1<Any?, Unit>, composer, 0, 490)

                    // A read-only activity gets no bottom panel. Both sides of this if are closed
                    // by the composer.p(false) just before the final composer.p(true).
                    if (activity.isReadOnly()) {
                        composer.V(-1128659918)
                    } else {
                        composer.V(-1085086163)

                        // Bottom panel with divider, save tip and save button
                        val bottomModifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), background, rectangle)
                        // The panel and the inner column it holds are closed by the two
                        // composer.p(true) calls at the end of this else block; the sheet column
                        // is closed after the read-only check.
                        val bottomPolicy = h0.r_2.a(column, top, composer, 0)
                        val bottomHash = composer.T.hashCode()
                        val bottomLocals = composer.l()
                        val bottomNodeModifier = v1.a_2.c(composer, bottomModifier)
                        composer.Y()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        j1.b_2.p(composer, bottomPolicy, setPolicy)
                        j1.b_2.p(composer, bottomLocals, setLocals)
                        if (composer.S || composer.K() != bottomHash) {
                            f5.a_2.w(bottomHash, composer, bottomHash, setHash)
                        }
                        j1.b_2.p(composer, bottomNodeModifier, setModifier)

                        h0.m_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), nh.k.C(R.dimen.dp_0_5, composer)), colors.divider, rectangle), composer, 0)

                        val innerModifier = androidx.compose.foundation.layout.a_2.o(modifier, nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_10, composer), nh.k.C(R.dimen.dp_16, composer), nh.k.C(R.dimen.dp_10, composer))
                        val innerPolicy = h0.r_2.a(column, top, composer, 0)
                        val innerHash = composer.T.hashCode()
                        val innerLocals = composer.l()
                        val innerNodeModifier = v1.a_2.c(composer, innerModifier)
                        composer.Y()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        j1.b_2.p(composer, innerPolicy, setPolicy)
                        j1.b_2.p(composer, innerLocals, setLocals)
                        if (composer.S || composer.K() != innerHash) {
                            f5.a_2.w(innerHash, composer, innerHash, setHash)
                        }
                        j1.b_2.p(composer, innerNodeModifier, setModifier)

                        // The tip has 8 units of padding passed in the fourth side slot and uses
                        // colors.secondaryText at sp_12.
                        val tip = activity.getString(R.string.strategy_all_apps_save_tip)
                        k5_2.b(tip, androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 0.0f, 0.0f, nh.k.C(R.dimen.dp_8, composer), 7), colors.secondaryText, nh.k.D(R.dimen.sp_12, composer), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262120)

                        // Save is enabled only when appRuleIds holds at least one id and no save
                        // is running. For example, an empty set disables it even when isSaving is
                        // false. The cast throws if the value is not a Set.
                        val saveEnabled = (activity.appRuleIds.value as Set<*>).isNotEmpty() && !activity.isSaving.value
                        val saveModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), nh.k.C(R.dimen.dp_46, composer))
                        val saveShape = p0.f_2.a(nh.k.C(R.dimen.dp_12, composer))
                        val saveColors = g1.u_2.a(colors.confirmContainer, colors.confirmContent, colors.disabledContainer, colors.secondaryText, composer, 0)
                        val saveKeysChanged = composer.h(activity) or composer.h(app)
                        var onSave = composer.K()
                        if (saveKeysChanged || onSave == empty) {
                            // RuleClick captures the activity and this app, so opening the sheet
                            // for another app builds a new callback.
                            onSave = RuleClick(activity, app, 3)
                            composer.f0(onSave)
                        }
                        f3_2.b(onSave as Function0<Unit>, saveModifier, saveEnabled, saveShape, saveColors, null, null, null, r1.g_2.d(-336306105, AllAppsButtonContent(activity, 3), composer), composer, 805306368, 480)

                        composer.p(true)
                        composer.p(true)
                    }

                    composer.p(false)
                    composer.p(true)
                }
            }
        }
        // The same done value is returned whether a branch drew its layout or only called
        // composer.Q.
        return done
    }
}
