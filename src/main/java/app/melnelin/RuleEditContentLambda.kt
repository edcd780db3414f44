/*
 * Bundles four Compose bodies behind one Function2. Each public constructor stores a fixed kind
 * from 0 to 3 plus five values in the untyped host, first, second, third and fourth fields, and
 * invoke casts them back according to kind. Kinds 0, 1 and 3 cast o1 to the composer and forward
 * to renderToggle, SettingItemRowHolder.OptionList or RuleEditScaffold. Kind 2 builds a row of
 * four wheel pickers for a start time and an end time. Because each branch's casts depend on the
 * slot order its constructor chose, a constructor and its branch must be changed together.
 */
package app.melnelin

import app.components.SettingItemRowHolder
import app.activity.actions.IntCallbackLambda as IntStateSetter
import app.ui.Dimens
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R
import app.ui.k5_2
import androidx.compose.runtime.MutableIntState

/**
 * Composable content shared by several screens; [kind] selects which body runs.
 */
class RuleEditContentLambda private constructor(
    val kind: Int,
    val host: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 0 stores the activity, prefix, colors and both callbacks in parameter order. The
     * changed argument is not stored, and invoke always passes j1.b_2.r(1) instead.
     */
    constructor(
        activity: MelneLinActivity,
        logPrefix: String,
        prettyJson: PageColors,
        empty: Function0<*>,
        settingsFilePath: Function0<*>,
        changed: Int
    ) : this(0, activity, logPrefix, prettyJson, empty, settingsFilePath)

    /**
     * Only kind 2 reads o2; the other branches ignore it and pass a fixed value as their last
     * argument. A slot of the wrong type throws ClassCastException here, not at construction.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = host as MelneLinActivity
                val logPrefix = first as String
                val prettyJson = second as PageColors
                val empty = third as Function0<*>
                val settingsFilePath = fourth as Function0<*>
                val composer = o1 as j1.o_2
                activity.renderToggle(logPrefix, prettyJson, empty, settingsFilePath, composer, j1.b_2.r(1))
                return gk.b0_2.a
            }
            1 -> {
                val pageColors = host as List<*>
                val listRef = first as String
                val cardBackground = second as String
                val androidVersion = fourth as Function1<*, *>
                val keepAliveApplet = third as Function0<*>
                val composer = o1 as j1.o_2
                SettingItemRowHolder.OptionList(pageColors, listRef, cardBackground, androidVersion, keepAliveApplet, composer, j1.b_2.r(1))
                return gk.b0_2.a
            }
            2 -> {
                // The slot names do not match their use: stateForm feeds the start hour, weekDays
                // the start minute, startState the end hour and endState the end minute.
                val act = host as StrategyRuleEditActivity
                val stateForm = first as MutableIntState
                val weekDays = second as MutableIntState
                val startState = third as MutableIntState
                val endState = fourth as MutableIntState
                val composer = o1 as j1.o_2
                val changed = o2 as Int
                // shouldCompose is false only when the low two bits of changed equal 2. For
                // example, changed 2 or 6 gives false, while 0, 1 or 3 gives true. It goes to N
                // together with bit 0, and N's result picks between building the row and calling
                // Q.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, shouldCompose)) {
                    val base = v1.o_2.a
                    // Wraps base through c_2.d with 1.0f, then through p, where dp_34 in the
                    // second float position is the only non-zero value of the four.
                    val rowModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.d(base, 1.0f),
                        0.0f, Dimens.dp(R.dimen.dp_34, composerImpl), 0.0f, 0.0f, 13
                    )
                    val verticalAlignment = v1.c_2.l
                    val measurePolicy = h0.v0_2.a(h0.i_2.a, verticalAlignment, composerImpl, 48)
                    val keyHash = java.lang.Long.hashCode(composerImpl.T)
                    val locals = composerImpl.l()
                    val modifier = v1.a_2.c(composerImpl, rowModifier)
                    val factory = u2.j_2.b
                    // Y here and p(true) at the end of the row bracket the row's children, and
                    // both run only on the composing branch. The test on S chooses between
                    // k(factory) and i0().
                    composerImpl.Y()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.i0()
                    }
                    j1.b_2.p(composerImpl, measurePolicy, u2.j_2.e)
                    j1.b_2.p(composerImpl, locals, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    // keyHash is written through f5.a_2.w only when S is true or the value
                    // returned by K() differs from it, so an unchanged hash is not written again.
                    if (composerImpl.S || composerImpl.K() != keyHash) {
                        f5.a_2.w(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composerImpl, modifier, u2.j_2.c)

                    // start hour
                    val startHourRange = IntRange(0, 23)
                    // IntRange(0, 23) is inclusive and gives 24 hours; the minute pickers use 0
                    // through 59, which gives 60 values. Each picker shows the current intValue of
                    // the state it edits.
                    val startHour = stateForm.intValue
                    val rowScope = h0.x0_2.a
                    val startHourModifier = rowScope.a(1.0f, true)
                    val startHourBase = Dimens.dp(R.dimen.dp_170, composerImpl)
                    // The width is the sum of the dp_20 and dp_170 dimensions, resolved on every
                    // pass. All four pickers share this width, the dp_42 height and the text sizes
                    // sp_20, sp_16 and sp_14.
                    val startHourWidth = Dimens.dp(R.dimen.dp_20, composerImpl) + startHourBase
                    val startHourHeight = Dimens.dp(R.dimen.dp_42, composerImpl)
                    val startHourLarge = Dimens.sp(R.dimen.sp_20, composerImpl)
                    val startHourMedium = Dimens.sp(R.dimen.sp_16, composerImpl)
                    val startHourSmall = Dimens.sp(R.dimen.sp_14, composerImpl)
                    var startHourChange = composerImpl.K()
                    val emptySlot = j1.n_2.a
                    // The setter is created only when K() returns the j1.n_2.a marker, and it is
                    // then handed to f0; otherwise the object returned by K() is reused.
                    // IntStateSetter receives the state it writes and a distinct int, 3 through 6
                    // across the four pickers.
                    if (startHourChange === emptySlot) {
                        startHourChange = IntStateSetter(stateForm, 3)
                        composerImpl.f0(startHourChange)
                    }
                    act.WheelPicker(startHourRange, startHour, startHourModifier, startHourWidth, startHourHeight, startHourLarge, startHourMedium, startHourSmall, startHourChange as Function1<*, *>, composerImpl, 100663296)
                    // A TimeSeparator sits between the hour and the minute of each time. There is
                    // none between the start minute and the label.
                    act.TimeSeparator(6, composerImpl)

                    // start minute
                    val startMinuteRange = IntRange(0, 59)
                    val startMinute = weekDays.intValue
                    val startMinuteModifier = rowScope.a(1.0f, true)
                    val startMinuteBase = Dimens.dp(R.dimen.dp_170, composerImpl)
                    val startMinuteWidth = Dimens.dp(R.dimen.dp_20, composerImpl) + startMinuteBase
                    val startMinuteHeight = Dimens.dp(R.dimen.dp_42, composerImpl)
                    val startMinuteLarge = Dimens.sp(R.dimen.sp_20, composerImpl)
                    val startMinuteMedium = Dimens.sp(R.dimen.sp_16, composerImpl)
                    val startMinuteSmall = Dimens.sp(R.dimen.sp_14, composerImpl)
                    var startMinuteChange = composerImpl.K()
                    if (startMinuteChange === emptySlot) {
                        startMinuteChange = IntStateSetter(weekDays, 4)
                        composerImpl.f0(startMinuteChange)
                    }
                    act.WheelPicker(startMinuteRange, startMinute, startMinuteModifier, startMinuteWidth, startMinuteHeight, startMinuteLarge, startMinuteMedium, startMinuteSmall, startMinuteChange as Function1<*, *>, composerImpl, 100663296)

                    // The strategy_to label sits between the start time and the end time. It is
                    // sized by c_2.o with dp_34, coloured by titleTextColorPacked and set at
                    // sp_15.
                    val toLabel = act.getString(R.string.strategy_to)
                    val labelColor = act.titleTextColorPacked()
                    val labelSize = Dimens.sp(R.dimen.sp_15, composerImpl)
                    k5_2.b(
                        toLabel, androidx.compose.foundation.layout.c_2.o(base, Dimens.dp(R.dimen.dp_34, composerImpl)), labelColor, labelSize,
                        null, null, 0L, null, q3.k(3), 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 261096
                    )

                    // end hour
                    val endHourRange = IntRange(0, 23)
                    val endHour = startState.intValue
                    val endHourModifier = rowScope.a(1.0f, true)
                    val endHourBase = Dimens.dp(R.dimen.dp_170, composerImpl)
                    val endHourWidth = Dimens.dp(R.dimen.dp_20, composerImpl) + endHourBase
                    val endHourHeight = Dimens.dp(R.dimen.dp_42, composerImpl)
                    val endHourLarge = Dimens.sp(R.dimen.sp_20, composerImpl)
                    val endHourMedium = Dimens.sp(R.dimen.sp_16, composerImpl)
                    val endHourSmall = Dimens.sp(R.dimen.sp_14, composerImpl)
                    var endHourChange = composerImpl.K()
                    if (endHourChange === emptySlot) {
                        endHourChange = IntStateSetter(startState, 5)
                        composerImpl.f0(endHourChange)
                    }
                    act.WheelPicker(endHourRange, endHour, endHourModifier, endHourWidth, endHourHeight, endHourLarge, endHourMedium, endHourSmall, endHourChange as Function1<*, *>, composerImpl, 100663296)
                    act.TimeSeparator(6, composerImpl)

                    // end minute
                    val endMinuteRange = IntRange(0, 59)
                    val endMinute = endState.intValue
                    val endMinuteModifier = rowScope.a(1.0f, true)
                    val endMinuteBase = Dimens.dp(R.dimen.dp_170, composerImpl)
                    val endMinuteWidth = Dimens.dp(R.dimen.dp_20, composerImpl) + endMinuteBase
                    val endMinuteHeight = Dimens.dp(R.dimen.dp_42, composerImpl)
                    val endMinuteLarge = Dimens.sp(R.dimen.sp_20, composerImpl)
                    val endMinuteMedium = Dimens.sp(R.dimen.sp_16, composerImpl)
                    val endMinuteSmall = Dimens.sp(R.dimen.sp_14, composerImpl)
                    var endMinuteChange = composerImpl.K()
                    if (endMinuteChange === emptySlot) {
                        endMinuteChange = IntStateSetter(endState, 6)
                        composerImpl.f0(endMinuteChange)
                    }
                    act.WheelPicker(endMinuteRange, endMinute, endMinuteModifier, endMinuteWidth, endMinuteHeight, endMinuteLarge, endMinuteMedium, endMinuteSmall, endMinuteChange as Function1<*, *>, composerImpl, 100663296)
                    composerImpl.p(true)
                } else {
                    // When N returns false, nothing inside the row is built and none of the four
                    // states is read on this pass.
                    composerImpl.Q()
                }
                return gk.b0_2.a
            }
            else -> {
                // Reached for any kind other than 0, 1 or 2, and only the kind 3 constructor
                // produces such a kind.
                val act = host as StrategyRuleEditActivity
                val phoneId = first as String
                val ok = third as Function0<*>
                val okText = second as r1.b_2
                val cancel = fourth as Function0<*>
                val composer = o1 as j1.o_2
                act.RuleEditScaffold(phoneId, ok, okText, cancel, composer, j1.b_2.r(385))
                return gk.b0_2.a
            }
        }
    }

    /**
     * Kind 2 stores the four states in order: start hour, start minute, end hour, end minute. This
     * order matches the casts in branch 2.
     */
    constructor(
        act: StrategyRuleEditActivity,
        stateForm: MutableIntState,
        weekDays: MutableIntState,
        startState: MutableIntState,
        endState: MutableIntState
    ) : this(2, act, stateForm, weekDays, startState, endState)

    /**
     * Kind 3 puts okText in second and ok in third, the reverse of the parameter order. changed is
     * not stored, and invoke passes j1.b_2.r(385).
     */
    constructor(
        act: StrategyRuleEditActivity,
        phoneId: String,
        ok: Function0<*>,
        okText: r1.b_2,
        cancel: Function0<*>,
        changed: Int
    ) : this(3, act, phoneId, okText, ok, cancel)

    /**
     * Kind 1 puts keepAliveApplet in third and androidVersion in fourth, so branch 1 reads them
     * swapped. changed is dropped, and invoke passes j1.b_2.r(1).
     */
    constructor(
        pageColors: List<*>,
        listRef: String,
        cardBackground: String,
        androidVersion: Function1<*, *>,
        keepAliveApplet: Function0<*>,
        changed: Int
    ) : this(1, pageColors, listRef, cardBackground, keepAliveApplet, androidVersion)
}
