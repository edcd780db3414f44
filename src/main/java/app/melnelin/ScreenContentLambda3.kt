@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.melnelin

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import layouts.LayoutWeightElement
import app.common.SizeChangedLambda
import app.replay.ReplayColors
import dimens.DimensionResources
import app.strategy.ui.AllAppsColors
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageOption
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackagePrice
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2
import java.util.ArrayList
import kotlin.jvm.functions.Function3
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.material.icons.filled.Mic
import androidx.compose.runtime.MutableIntState

/** Composable content lambdas of several screens; [kind] selects which one runs. */
class ScreenContentLambda3(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * p2 is always cast to j1.s_2 and p3 to Int, while p1 is read only by kind 4. Each branch
     * casts first, second and third to its own types, so passing the wrong arguments for a kind
     * throws ClassCastException. Every branch returns unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // This is compared by identity with the value from composer.K(). A match means nothing is
        // stored yet, so a new lambda or factory is built and handed to composer.f0.
        val emptyScope = j1.n_2.a
        val modifierScope = v1.o_2.a
        val unit = Unit
        when (kind) {
            0 -> {
                val colors = first as PageColors
                val activity = second as MelneLinActivity
                val ages = third as ArrayList<*>
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                // Every branch uses this gate. Its second argument is false only when bits 0 and 4
                // of the mask together equal 16: a mask of 16 gives false, while 17 and 0 give
                // true. When the gate fails, composer.Q() runs and nothing below is emitted.
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    m2.c_2.a(colors.statusBarColor, composer, 0)
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierScope, 1.0f)
                    val sheetModifier = androidx.compose.foundation.layout.a_2.o(
                        h0.c_2.g(fullWidth, h0.b_2.e(composer).e),
                        DimensionResources.dp(R.dimen.dp_20, composer),
                        DimensionResources.dp(R.dimen.dp_22, composer),
                        DimensionResources.dp(R.dimen.dp_20, composer),
                        DimensionResources.dp(R.dimen.dp_26, composer),
                    )
                    // Column holding the sheet content
                    val columnMeasurePolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    // Every node in this file follows the same sequence. It reads the hash and
                    // locals, calls Y(), builds through nodeConstructor when composer.S is true or
                    // calls i0() otherwise, then sets the policy, locals, hash and modifier before
                    // its children. Each node needs exactly one composer.p(true) after its
                    // children.
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v1.a_2.c(composer, sheetModifier)
                    val nodeConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(composer, columnMeasurePolicy, setMeasurePolicy)
                    val setCompositionLocals = u2.j_2.d
                    j1.b_2.p(composer, columnLocals, setCompositionLocals)
                    val setCompositeHash = u2.j_2.f
                    // The hash is written only when composer.S is true or the value from
                    // composer.K() differs from columnHash. Otherwise the write is skipped.
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, columnModifier, setModifier)
                    val title = activity.getString(R.string.child_settings_choose_age)
                    val titleColor = colors.titleColor
                    val titleSize = DimensionResources.sp(R.dimen.sp_20, composer)
                    val bold = j3.l.g
                    k5_2.b(title, androidx.compose.foundation.layout.c_2.d(modifierScope, 1.0f), titleColor, titleSize, bold,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572912, 0, 262056)
                    // Box around the age picker
                    val pickerBoxModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.d(modifierScope, 1.0f), 0.0f,
                        DimensionResources.dp(R.dimen.dp_34, composer), 0.0f, 0.0f, 13)
                    val boxMeasurePolicy = h0.m_2.d(v1.c_2.f, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = v1.a_2.c(composer, pickerBoxModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxMeasurePolicy, setMeasurePolicy)
                    j1.b_2.p(composer, boxLocals, setCompositionLocals)
                    if (composer.S || composer.K() != boxHash) {
                        f5.a_2.w(boxHash, composer, boxHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, boxModifier, setModifier)
                    val selectedAge = ages.indexOf(activity.selectedAge)
                    val pickerWidth = androidx.compose.foundation.layout.c_2.o(modifierScope,
                        DimensionResources.dp(R.dimen.dp_170, composer))
                    val activityChanged = composer.h(activity)
                    var onAgeSelected = composer.K()
                    // The lambda is rebuilt when composer.h(activity) reports a change or when
                    // nothing is stored yet. Otherwise the stored lambda is reused on later
                    // passes.
                    if (activityChanged || onAgeSelected === emptyScope) {
                        onAgeSelected = AgeWheelSelect(activity)
                        composer.f0(onAgeSelected)
                    }
                    activity.renderAgeWheel(ages, selectedAge, colors, pickerWidth, onAgeSelected as Function1<Int, Unit>, composer, 0)
                    // This closes the picker box. It has to come before the button row opens, so
                    // that the row becomes a sibling of the box inside the column.
                    composer.p(true)
                    // Row with the two buttons
                    val buttonsModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.d(modifierScope, 1.0f), 0.0f,
                        DimensionResources.dp(R.dimen.dp_42, composer), 0.0f, 0.0f, 13)
                    val rowMeasurePolicy = h0.v0_2.a(h0.i_2.g(DimensionResources.dp(R.dimen.dp_16, composer)),
                        v1.c_2.k, composer, 0)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = v1.a_2.c(composer, buttonsModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, rowMeasurePolicy, setMeasurePolicy)
                    j1.b_2.p(composer, rowLocals, setCompositionLocals)
                    if (composer.S || composer.K() != rowHash) {
                        f5.a_2.w(rowHash, composer, rowHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, rowModifier, setModifier)
                    val startChanged = composer.h(activity)
                    var onStartClick = composer.K()
                    // The start and end buttons each store their own lambda, built with 11 and 12.
                    // Each lambda is keyed only on activity.
                    if (startChanged || onStartClick === emptyScope) {
                        onStartClick = ActivityClickLambda(activity, 11)
                        composer.f0(onStartClick)
                    }
                    val startClick = onStartClick as Function0<Unit>
                    // The condition 1.0f > 0.0 is always true, so the error call never runs. It
                    // becomes reachable only if the weight literal is changed to zero or less.
                    if (!(1.0f > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Any weight above Float.MAX_VALUE is capped; a weight of 1.0f passes
                    // unchanged. Both buttons get weight 1, so they split the row width equally
                    // after the 16dp gap.
                    val startButtonModifier = androidx.compose.foundation.layout.c_2.e(LayoutWeightElement(
                        if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        DimensionResources.dp(R.dimen.dp_48, composer))
                    val startButtonShape = p0.f_2.a(DimensionResources.dp(R.dimen.dp_12, composer))
                    f3_2.b(startClick, startButtonModifier, false, startButtonShape,
                        g1.u_2.a(colors.startButtonContainer, colors.startButtonContent, 0L, 0L, composer, 12), null, null,
                        null, r1.g_2.d(-1195315863, ActivityContentLambda(activity, 1), composer), composer, 805306368, 484)
                    val endChanged = composer.h(activity)
                    var onEndClick = composer.K()
                    if (endChanged || onEndClick === emptyScope) {
                        onEndClick = ActivityClickLambda(activity, 12)
                        composer.f0(onEndClick)
                    }
                    val endClick = onEndClick as Function0<Unit>
                    if (!(1.0f > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    f3_2.b(endClick,
                        androidx.compose.foundation.layout.c_2.e(LayoutWeightElement(
                            if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                            DimensionResources.dp(R.dimen.dp_48, composer)), false,
                        p0.f_2.a(DimensionResources.dp(R.dimen.dp_12, composer)),
                        g1.u_2.a(colors.endButtonContainer, colors.endButtonContent, 0L, 0L, composer, 12), null, null,
                        null, r1.g_2.d(-767626464, ActivityContentLambda(activity, 2), composer), composer, 805306368, 484)
                    // The first close ends the button row and the second ends the outer column.
                    // Together with the close after AgePicker, they balance the three nodes opened
                    // in this branch.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            1 -> {
                val activity = first as ChildUnbindUninstallActivity
                val step = second as StepUi
                val colors = third as PageColors2
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    activity.StepCard(step, colors, composer, 0)
                } else {
                    composer.Q()
                }
                return unit
            }
            2 -> {
                val activity = first as TemporaryAccessActivity
                val colors = second as app.activity.actions.PageColors
                val state = third as androidx.compose.runtime.MutableLongState
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    activity.drawDurationInfo(colors, activity.remainingMillis, state.longValue, composer, 0)
                } else {
                    composer.Q()
                }
                return unit
            }
            3 -> {
                val activity = first as FamilyMembersActivity
                val guardianRelationship = second as GuardianRelationship
                val colors = third as FamilyMembersColors
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    activity.RelationshipSheet(guardianRelationship, colors, composer, 0)
                } else {
                    composer.Q()
                }
                return unit
            }
            4 -> {
                val text = first as String
                val placeholder = second as String
                val colors = third as FamilyMembersColors
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as j1.s_2
                var mask = p3 as Int
                // Bits 1 and 2 (value 6) are filled in only when both are clear, adding 4 or 2
                // depending on composer.h(innerTextField). For example, a mask of 0 becomes 4 or
                // 2, while a mask that already holds 2 or 4 is kept as it is.
                if ((mask and 6) == 0) {
                    mask = mask or (if (composer.h(innerTextField)) 4 else 2)
                }
                // Mask 19 covers bits 0, 1 and 4. Here the gate's second argument is false only
                // when those bits equal exactly 18: a mask of 18 gives false, while 19, 4 and 2
                // give true.
                if (composer.N(mask and 1, (mask and 19) != 18)) {
                    val boxMeasurePolicy = h0.m_2.d(v1.c_2.e, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = v1.a_2.c(composer, modifierScope)
                    val nodeConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxMeasurePolicy, u2.j_2.e)
                    j1.b_2.p(composer, boxLocals, u2.j_2.d)
                    val setCompositeHash = u2.j_2.f
                    if (composer.S || composer.K() != boxHash) {
                        f5.a_2.w(boxHash, composer, boxHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, boxModifier, u2.j_2.c)
                    // Placeholder is only shown while the field is empty
                    if (text.length == 0) {
                        composer.V(-907747612)
                        k5_2.b(placeholder, null, colors.hintColor, g8.f_2.H(15), null, null, g8.f_2.H(0), null, null,
                            0L, 0, false, 0, 0, null, composer, 100687872, 0, 261866)
                    } else {
                        composer.V(-948870724)
                    }
                    composer.p(false)
                    // Only bits 1 to 3 of the mask (value 14) are forwarded, so a mask of 21 is
                    // passed on as 4.
                    innerTextField.invoke(composer, mask and 14)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            5 -> {
                val colors = first as RemoteAudioColors
                val activity = second as RemoteAudioActivity
                val recording = third as AudioRecording
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    val cardModifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.d(modifierScope, 1.0f),
                        DimensionResources.dp(R.dimen.dp_72, composer), 0.0f, 2)
                    val startPadding = DimensionResources.dp(R.dimen.dp_12, composer)
                    val endPadding = DimensionResources.dp(R.dimen.dp_4, composer)
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(cardModifier, startPadding,
                        DimensionResources.dp(R.dimen.dp_8, composer), endPadding,
                        DimensionResources.dp(R.dimen.dp_8, composer))
                    val centerVertically = v1.c_2.l
                    val rowMeasurePolicy = h0.v0_2.a(h0.i_2.a, centerVertically, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = v1.a_2.c(composer, paddedModifier)
                    val nodeConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(composer, rowMeasurePolicy, setMeasurePolicy)
                    val setCompositionLocals = u2.j_2.d
                    j1.b_2.p(composer, rowLocals, setCompositionLocals)
                    val setCompositeHash = u2.j_2.f
                    if (composer.S || composer.K() != rowHash) {
                        f5.a_2.w(rowHash, composer, rowHash, setCompositeHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, rowModifier, setModifier)
                    // Round icon badge
                    val iconBoxModifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.k(modifierScope, DimensionResources.dp(R.dimen.dp_40, composer)),
                        colors.iconBackground, p0.f_2.a)
                    val iconBoxMeasurePolicy = h0.m_2.d(v1.c_2.f, false)
                    val iconBoxHash = composer.T.hashCode()
                    val iconBoxLocals = composer.l()
                    val iconBoxNodeModifier = v1.a_2.c(composer, iconBoxModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, iconBoxMeasurePolicy, setMeasurePolicy)
                    j1.b_2.p(composer, iconBoxLocals, setCompositionLocals)
                    if (composer.S || composer.K() != iconBoxHash) {
                        f5.a_2.w(iconBoxHash, composer, iconBoxHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, iconBoxNodeModifier, setModifier)
                    val icon = androidx.compose.material.icons.Icons.Filled.Mic
                    val white = c2.u_2.c
                    g1.z0_2.b(icon, null,
                        androidx.compose.foundation.layout.c_2.k(modifierScope, DimensionResources.dp(R.dimen.dp_24, composer)),
                        white, composer, 3120, 0)
                    // This ends the icon badge box, so the spacer and the text column that follow
                    // are siblings of the badge in the row.
                    composer.p(true)
                    h0.c_2.b(composer,
                        androidx.compose.foundation.layout.c_2.o(modifierScope, DimensionResources.dp(R.dimen.dp_12, composer)))
                    if (!(1.0f > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1 gives the text column the width left over after the 40dp badge, the
                    // 12dp spacer and the 40dp button.
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnMeasurePolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v1.a_2.c(composer, weight)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnMeasurePolicy, setMeasurePolicy)
                    j1.b_2.p(composer, columnLocals, setCompositionLocals)
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, columnModifier, setModifier)
                    k5_2.b(RemoteAudioActivity.formatTime(recording.time), null, colors.titleColor,
                        DimensionResources.sp(R.dimen.sp_16, composer), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 1572864, 0, 262058)
                    h0.c_2.b(composer,
                        androidx.compose.foundation.layout.c_2.e(modifierScope, DimensionResources.dp(R.dimen.dp_2, composer)))
                    // The format argument is the constant 20 for every row. The recording supplies
                    // only the time text shown above.
                    val duration = activity.getString(R.string.remote_audio_duration_seconds, 20)
                    k5_2.b(duration, null, colors.subtitleColor, DimensionResources.sp(R.dimen.sp_14, composer), null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122)
                    // This ends the text column, which keeps the button outside it and places it
                    // as the row's last child.
                    composer.p(true)
                    // The action button is disabled on every row while the activity's ui state is
                    // busy.
                    val enabled = !activity.uiState().isBusy
                    val buttonModifier = androidx.compose.foundation.layout.c_2.k(modifierScope,
                        DimensionResources.dp(R.dimen.dp_40, composer))
                    // `or` evaluates both calls on every pass, unlike `||`, so
                    // composer.f(recording) still runs when composer.h(activity) is already true.
                    // The click lambda is rebuilt when either call reports a change.
                    val changed = composer.h(activity) or composer.f(recording)
                    var onClick = composer.K()
                    if (changed || onClick === emptyScope) {
                        onClick = AudioActionClick(activity, recording, 2)
                        composer.f0(onClick)
                    }
                    f3_2.e(onClick as Function0<Unit>, buttonModifier, enabled, null, null,
                        r1.g_2.d(-718540081, IconContentLambda(colors, 15), composer), composer, 1572864, 56)
                    // This ends the row. The badge box and text column were closed earlier, so
                    // each of the three nodes opened in this branch has one close.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            6 -> {
                val colors = first as RemotePhotoColors
                val photo = second as RemotePhoto
                val activity = third as RemotePhotoActivity
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    val ratioModifier = androidx.compose.foundation.layout.a_2.d(
                        androidx.compose.foundation.layout.c_2.d(modifierScope, 1.0f), 0.75f)
                    val previewBackground = colors.previewBackground
                    val rectangle = c2.k0_2.a
                    val previewModifier = androidx.compose.foundation.a_2.b(ratioModifier, previewBackground, rectangle)
                    val boxMeasurePolicy = h0.m_2.d(v1.c_2.b, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = v1.a_2.c(composer, previewModifier)
                    val nodeConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(composer, boxMeasurePolicy, setMeasurePolicy)
                    val setCompositionLocals = u2.j_2.d
                    j1.b_2.p(composer, boxLocals, setCompositionLocals)
                    val setCompositeHash = u2.j_2.f
                    if (composer.S || composer.K() != boxHash) {
                        f5.a_2.w(boxHash, composer, boxHash, setCompositeHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, boxModifier, setModifier)
                    val fillMaxSize: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.c_2.c
                    var factory = composer.K()
                    // The factory is stored only when the slot holds the empty marker and is not
                    // rebuilt for a new photo. Only the update lambda below follows photo changes.
                    if (factory === emptyScope) {
                        factory = ViewFactory(19)
                        composer.f0(factory)
                    }
                    val viewFactory = factory as Function1<Any?, Any?>
                    val photoChanged = composer.f(photo)
                    var update = composer.K()
                    // This lambda is rebuilt when composer.f(photo) reports a change, so a new
                    // photo replaces this lambda and leaves the stored factory as it is.
                    if (photoChanged || update === emptyScope) {
                        update = PhotoViewUpdate(photo, 1)
                        composer.f0(update)
                    }
                    androidx.compose.ui.viewinterop.a_2.a(viewFactory, fillMaxSize, update as Function1<Any?, Any?>, composer, 54)
                    // Translucent bar at the bottom of the preview
                    val bottomCenter = v1.c_2.i
                    val barModifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.b_2.a.a(modifierScope, bottomCenter), 1.0f),
                        c2.u_2.b(c2.u_2.b, 0.32f), rectangle)
                    val barStart = DimensionResources.dp(R.dimen.dp_6, composer)
                    val barEnd = DimensionResources.dp(R.dimen.dp_2, composer)
                    val paddedBar = androidx.compose.foundation.layout.a_2.o(barModifier, barStart,
                        DimensionResources.dp(R.dimen.dp_0, composer), barEnd, DimensionResources.dp(R.dimen.dp_0, composer))
                    val centerVertically = v1.c_2.l
                    val rowMeasurePolicy = h0.v0_2.a(h0.i_2.a, centerVertically, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = v1.a_2.c(composer, paddedBar)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, rowMeasurePolicy, setMeasurePolicy)
                    j1.b_2.p(composer, rowLocals, setCompositionLocals)
                    if (composer.S || composer.K() != rowHash) {
                        f5.a_2.w(rowHash, composer, rowHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, rowModifier, setModifier)
                    val caption = RemotePhotoActivity.formatTime(photo.time)
                    if (!(1.0f > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The caption takes weight 1, so the 28dp action button keeps its size and the
                    // caption gets the remaining width.
                    val weight = LayoutWeightElement(1.0f, true)
                    val white = c2.u_2.c
                    val fontSize = DimensionResources.sp(R.dimen.sp_14, composer)
                    val lineHeight = DimensionResources.sp(R.dimen.sp_14, composer)
                    k5_2.b(caption, weight, white, fontSize, j3.l.g, null, 0L, null, null, lineHeight, 0, false, 1, 0,
                        null, composer, 1573248, 24576, 243624)
                    val enabled = !activity.uiState().isBusy
                    val buttonModifier = androidx.compose.foundation.layout.c_2.k(modifierScope,
                        DimensionResources.dp(R.dimen.dp_28, composer))
                    // `or` evaluates both checks on every pass, so composer.f(photo) runs even
                    // when composer.h(activity) is true.
                    val changed = composer.h(activity) or composer.f(photo)
                    var onClick = composer.K()
                    if (changed || onClick === emptyScope) {
                        onClick = PhotoActionClick(activity, photo, 2)
                        composer.f0(onClick)
                    }
                    f3_2.e(onClick as Function0<Unit>, buttonModifier, enabled, null, null,
                        r1.g_2.d(-558855218, IconContentLambda(colors, 16), composer), composer, 1572864, 56)
                    // The first close ends the bottom bar row and the second ends the preview box.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            7 -> {
                val sizeState = first as MutableIntState
                val activity = second as ReplayActivity
                val colors = third as ReplayColors
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    var onSizeChanged = composer.K()
                    // The lambda is built only when the slot holds the empty marker. A later pass
                    // with a different sizeState keeps the lambda built from the first one.
                    if (onSizeChanged === emptyScope) {
                        onSizeChanged = SizeChangedLambda(sizeState, 2)
                        composer.f0(onSizeChanged)
                    }
                    val headerModifier = modifierScope.onSizeChanged(onSizeChanged as (androidx.compose.ui.unit.IntSize) -> Unit)
                    val columnMeasurePolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v1.a_2.c(composer, headerModifier)
                    val nodeConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnMeasurePolicy, u2.j_2.e)
                    j1.b_2.p(composer, columnLocals, u2.j_2.d)
                    val setCompositeHash = u2.j_2.f
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, columnModifier, u2.j_2.c)
                    activity.ReplayHeader(colors, composer, 0)
                    // The status line is emitted only when the message is non-empty. The two
                    // branches use separate composer.V keys and share the single composer.p(false)
                    // close below.
                    if (activity.uiState().statusMessage.length > 0) {
                        composer.V(-1424430895)
                        k5_2.b(activity.uiState().statusMessage,
                            androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(modifierScope,
                                1.0f), 0.0f, DimensionResources.dp(R.dimen.dp_4, composer), 1), colors.messageColor,
                            DimensionResources.sp(R.dimen.sp_14, composer), null, null, 0L, null, q3.k(3), 0L, 0, false, 0,
                            0, null, composer, 0, 0, 261096)
                    } else {
                        composer.V(-1462601536)
                    }
                    composer.p(false)
                    // This ends the header column, which holds ReplayHeader and the optional
                    // status line.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            8 -> {
                val activity = first as ReplayActivity
                val colors = second as ReplayColors
                val expanded = third as androidx.compose.runtime.MutableState<Boolean>
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    // One menu item per replay option
                    for (option in ReplayOption.allOptions) {
                        val itemText = r1.g_2.d(2012273038, ScreenContentLambda0(activity, option, colors, 14), composer)
                        // `or` evaluates both checks in every iteration, so
                        // composer.d(option.ordinal) always runs.
                        val changed = composer.h(activity) or composer.d(option.ordinal)
                        var onClick = composer.K()
                        if (changed || onClick === emptyScope) {
                            onClick = OptionClickLambda(activity, option, expanded, 14)
                            composer.f0(onClick)
                        }
                        g1.q_2.b(itemText, onClick as Function0<Unit>, null,
                            r1.g_2.d(1944264491, MenuItemIconLambda(20, activity, option), composer), false, null, null,
                            composer, 3078)
                    }
                } else {
                    composer.Q()
                }
                return unit
            }
            9 -> {
                val colors = first as ReplayColors
                val player = second as ReplayPlayer
                val activity = third as ReplayActivity
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    val videoModifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.a_2.d(
                        androidx.compose.foundation.layout.c_2.d(modifierScope, 1.0f), 0.6f), colors.videoBackground,
                        c2.k0_2.a)
                    val boxMeasurePolicy = h0.m_2.d(v1.c_2.b, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = v1.a_2.c(composer, videoModifier)
                    val nodeConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxMeasurePolicy, u2.j_2.e)
                    j1.b_2.p(composer, boxLocals, u2.j_2.d)
                    val setCompositeHash = u2.j_2.f
                    if (composer.S || composer.K() != boxHash) {
                        f5.a_2.w(boxHash, composer, boxHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, boxModifier, u2.j_2.c)
                    val fillMaxSize: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.c_2.c
                    var factory = composer.K()
                    // The factory built with 27 is stored only once. The update lambda below is
                    // the only part rebuilt when composer.f(player) reports a change.
                    if (factory === emptyScope) {
                        factory = ViewFactory(27)
                        composer.f0(factory)
                    }
                    val viewFactory = factory as Function1<Any?, Any?>
                    val playerChanged = composer.f(player)
                    var update = composer.K()
                    if (playerChanged || update === emptyScope) {
                        update = PlayerViewUpdate(player, 1)
                        composer.f0(update)
                    }
                    androidx.compose.ui.viewinterop.a_2.a(viewFactory, fillMaxSize, update as Function1<Any?, Any?>, composer, 54)
                    val bottomCenter = v1.c_2.i
                    // The controls are emitted after the player view inside the same box and are
                    // aligned to bottomCenter.
                    activity.ReplayControls(player, androidx.compose.foundation.layout.b_2.a.a(modifierScope, bottomCenter),
                        false, composer, 0, 4)
                    // This ends the video box, which contains both the player view and the
                    // controls.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            10 -> {
                // The activity is used here only as a Context for loading the string resource.
                val context: Context = first as GoogleIncrementPackageActivity
                val googleIncrementPackageOption = second as GoogleIncrementPackageOption
                val googleIncrementPackagePrice = third as GoogleIncrementPackagePrice
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    // The result of formatPrice fills the ip_buy_price format string, so the label
                    // changes when either the option or the price changes.
                    val label = context.getString(R.string.ip_buy_price,
                        GoogleIncrementPackageActivity.formatPrice(googleIncrementPackageOption, googleIncrementPackagePrice))
                    k5_2.b(label, null, 0L, g8.f_2.H(16), j3.l.g, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                        composer, 1597440, 24960, 241582)
                } else {
                    composer.Q()
                }
                return unit
            }
            else -> {
                val colors = first as AllAppsColors
                val activity = second as AllAppsActivity
                val appInfo = third as AppInfo
                val mask = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(mask and 1, (mask and 17) != 16)) {
                    val shape = p0.f_2.a(DimensionResources.dp(R.dimen.dp_14, composer))
                    val cardModifier = androidx.compose.foundation.layout.a_2.l(y7.l.f(androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.d(modifierScope, 1.0f), colors.cardBackground, shape),
                        DimensionResources.dp(R.dimen.dp_1, composer), colors.borderColor, shape),
                        DimensionResources.dp(R.dimen.dp_14, composer))
                    val centerVertically = v1.c_2.l
                    val rowMeasurePolicy = h0.v0_2.a(h0.i_2.a, centerVertically, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = v1.a_2.c(composer, cardModifier)
                    val nodeConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(composer, rowMeasurePolicy, setMeasurePolicy)
                    val setCompositionLocals = u2.j_2.d
                    j1.b_2.p(composer, rowLocals, setCompositionLocals)
                    val setCompositeHash = u2.j_2.f
                    if (composer.S || composer.K() != rowHash) {
                        f5.a_2.w(rowHash, composer, rowHash, setCompositeHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, rowModifier, setModifier)
                    activity.AppIcon(appInfo, colors, DimensionResources.dp(R.dimen.dp_54, composer), composer, 0)
                    // The condition is always true for 1.0f, so the error call never runs.
                    if (!(1.0f > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The text column takes weight 1 after a 12dp start gap, so the 54dp icon
                    // keeps its size and the names get the rest of the card width.
                    val textColumnModifier = androidx.compose.foundation.layout.a_2.p(LayoutWeightElement(1.0f, true),
                        DimensionResources.dp(R.dimen.dp_12, composer), 0.0f, 0.0f, 0.0f, 14)
                    val columnMeasurePolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v1.a_2.c(composer, textColumnModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnMeasurePolicy, setMeasurePolicy)
                    j1.b_2.p(composer, columnLocals, setCompositionLocals)
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
                    }
                    j1.b_2.p(composer, columnModifier, setModifier)
                    k5_2.b(appInfo.appName, null, colors.titleColor, DimensionResources.sp(R.dimen.sp_16, composer),
                        j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058)
                    val packageName = appInfo.packageName
                    val subtitleColor = colors.subtitleColor
                    val subtitleSize = DimensionResources.sp(R.dimen.sp_12, composer)
                    k5_2.b(packageName,
                        androidx.compose.foundation.layout.a_2.p(modifierScope, 0.0f,
                            DimensionResources.dp(R.dimen.dp_5, composer), 0.0f, 0.0f, 13),
                        subtitleColor, subtitleSize, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, composer, 0,
                        24960, 241640)
                    // The first close ends the text column and the second ends the card row,
                    // matching the two nodes opened in this branch.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
        }
    }
}
