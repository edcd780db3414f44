/*
 * Draws the add-guardian card for FamilyMembersActivity: an icon tile, a title, a hint, a bordered
 * block with the account field and captcha row, and two action buttons. Mode 0 only hands a mode-1
 * instance of this same class, as content, to z4_2.a along with the surface color. The mode-1 path
 * builds nested layout blocks on the j1.s_2 scope; each block begins with scope.Y() and ends with
 * scope.p(true), closed in reverse order. All shown state comes from the activity (accountInput,
 * captchaInput, sendingCaptcha, countdownSeconds(), isSubmitting()), and colors supplies every
 * color used.
 */
package familymembers.ui

import layouts.HorizontalAlignElement

import c2.k0_2
import c2.q0_2

import com.briteto.parent.familymembers.FamilyMembersActivity
import com.yiqicheng.parental.R

import f3.l0_2

import app.ui.f3_2
import app.ui.k5_2
import app.ui.z0_2
import app.ui.z4_2

import kotlin.Unit

import h0.x0_2


import java.util.ArrayList

import app.keyboard.s0_2


import shared.ActivityActions
import androidx.compose.ui.focus.FocusManager as GuardianCallbacks

import u2.e0_2
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalMap

/**
 * Composable body of the add-guardian card: mode 0 wraps the form in a surface,
 * any other mode draws the form itself.
 */
class AddGuardianContent(
    private val colors: WebViewLauncher,
    private val activity: FamilyMembersActivity,
    private val callbacks: GuardianCallbacks,
    private val mode: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Entry point for both modes. p1 is cast to j1.s_2 and p2 to Int in each branch, so a caller
     * must pass exactly those types or the cast throws ClassCastException. Both branches return
     * Unit whether or not they draw anything.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        // This local shadows the constructor field with the same value, so the handlers built
        // below capture the callbacks given to this instance.
        val callbacks = callbacks
        // Mode 0 is the outer wrapper and every other value takes the form branch, so a mode of 2
        // or -1 draws the same form as 1.
        when (mode) {
            0 -> {
                val changed = p2 as Int
                val scope = p1 as j1.s_2
                // Traced values: changed = 2 makes changed and 1 = 0 and (2 and 3) == 2, so N
                // receives (0, false); changed = 3 gives (1, true). The card is emitted only when
                // N returns true, otherwise Q is called instead.
                if (scope.N(changed and 1, (changed and 3) != 2)) {
                    // The wrapper gets a full-width modifier (fraction 1.0), a rounded shape of
                    // 16, colors.surface and 12f. Its content is a new AddGuardianContent with
                    // mode 1 built from the same colors, activity and callbacks, wrapped by
                    // r1.g_2.d with a fixed integer key.
                    z4_2.a(
                        androidx.compose.foundation.layout.c_2.d(v1.o_2.a, 1.0f),
                        p0.f_2.a(16f),
                        colors.surface,
                        0L,
                        0.0f,
                        12f,
                        null,
                        r1.g_2.d(
                            -1714337409,
                            AddGuardianContent(colors, activity, callbacks, 1),
                            scope
                        ),
                        scope,
                        12779526,
                        88
                    )
                } else {
                    // Taken when the check above returns false; nothing is drawn in this call.
                    scope.Q()
                }
                return unit
            }

            else -> {
                // Read once here and used twice further down: once in canRequestCaptcha and once
                // in the captcha label choice.
                val sending: MutableState<Boolean> = activity.sendingCaptcha
                val changed = p2 as Int
                val scope = p1 as j1.s_2
                // Same gate as in mode 0: the whole form below is built only when N returns true,
                // with Q as the else branch.
                if (scope.N(changed and 1, (changed and 3) != 2)) {
                    val modifier = v1.o_2.a
                    // The outer column gets padding 20 on the bare modifier and is not given a
                    // width fraction of its own.
                    val columnModifier = androidx.compose.foundation.layout.a_2.l(modifier, 20f)
                    val verticalArrangement = h0.i_2.c
                    val startAlignment = v1.c_2.n
                    // verticalArrangement and startAlignment are built once and reused for the
                    // bordered fields block at the second h0.r_2.a call, so both columns share the
                    // same arrangement and alignment.
                    val columnMeasurePolicy = h0.r_2.a(verticalArrangement, startAlignment, scope, 0)
                    // The hash of scope.T is taken before the block opens; it is compared at the
                    // guarded f5.a_2.w call below against scope.K().
                    val columnHash = scope.T.hashCode()
                    val columnLocals: CompositionLocalMap = scope.l()
                    val columnMaterialized = v1.a_2.c(scope, columnModifier)
                    // nodeFactory is passed to scope.k in every block of this branch whenever
                    // scope.S is true; scope.i0() is the other branch.
                    val nodeFactory: e0_2 = u2.j_2.b
                    // Each block below repeats this order: Y, then k or i0, then measure policy,
                    // locals, the guarded hash write, and finally the materialized modifier. Each
                    // later block copies this same sequence.
                    scope.Y()
                    if (scope.S) {
                        scope.k(nodeFactory)
                    } else {
                        scope.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(scope, columnMeasurePolicy, setMeasurePolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(scope, columnLocals, setLocals)
                    val setCompositeHash = u2.j_2.f
                    // f5.a_2.w runs when scope.S is true or when scope.K() returns a value
                    // different from the hash taken above; otherwise the stored hash is left
                    // alone.
                    if (scope.S || scope.K() != columnHash) {
                        f5.a_2.w(columnHash, scope, columnHash, setCompositeHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(scope, columnMaterialized, setModifier)

                    // Icon tile at the top of the card
                    val iconTileSize = androidx.compose.foundation.layout.c_2.k(modifier, 44f)
                    val cornerRadius = 14f
                    // The 44 by 44 tile is clipped to a rounded shape of radius 14. cornerRadius
                    // is reused later as the first padding value of the captcha row.
                    val iconTileClipped = qj.i_2.p(iconTileSize, p0.f_2.a(cornerRadius))
                    // borderColor is read once and shared by the bordered fields block and by the
                    // secondary button's BorderStroke.
                    val borderColor = colors.border
                    // Clipping is applied before the background, so the background is given k0_2.a
                    // as its shape while the visible corners come from the clip.
                    val rectangleShape: Shape = k0_2.a
                    val iconTileBackground =
                        androidx.compose.foundation.a_2.b(iconTileClipped, colors.iconBackground, rectangleShape)
                    val centerHorizontally = v1.c_2.o
                    // The same HorizontalAlignElement type, built from centerHorizontally, is used
                    // again for the title.
                    val iconTileModifier = iconTileBackground.then(HorizontalAlignElement(centerHorizontally))
                    val center = v1.c_2.f
                    // The tile holds a single icon, placed using center with the boolean set to
                    // false.
                    val iconTilePolicy: MeasurePolicy = h0.m_2.d(center, false)
                    val iconTileHash = scope.T.hashCode()
                    val iconTileLocals: CompositionLocalMap = scope.l()
                    val iconTileMaterialized = v1.a_2.c(scope, iconTileModifier)
                    scope.Y()
                    if (scope.S) {
                        scope.k(nodeFactory)
                    } else {
                        scope.i0()
                    }
                    j1.b_2.p(scope, iconTilePolicy, setMeasurePolicy)
                    j1.b_2.p(scope, iconTileLocals, setLocals)
                    if (scope.S || scope.K() != iconTileHash) {
                        f5.a_2.w(iconTileHash, scope, iconTileHash, setCompositeHash)
                    }
                    j1.b_2.p(scope, iconTileMaterialized, setModifier)

                    // Outlined.GroupAdd icon, built once and cached
                    var groupAddIcon: androidx.compose.ui.graphics.vector.ImageVector? = m2.c_2.a_5
                    if (groupAddIcon == null) {
                        // The builder takes the name "Outlined.GroupAdd" together with four 24.0f
                        // sizes. Each sub-path added below gets its own fill made from the same
                        // c2.u_2.b color.
                        val iconBuilder = i2.d_2(
                            "Outlined.GroupAdd",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val black = c2.u_2.b
                        val fill = q0_2(black)
                        val pathBuilder = cj.p_2(1)
                        pathBuilder.n(22.0f, 9.0f)
                        pathBuilder.m(0.0f, -2.0f)
                        pathBuilder.m(-2.0f, 0.0f)
                        pathBuilder.m(0.0f, 2.0f)
                        pathBuilder.m(-2.0f, 0.0f)
                        pathBuilder.m(0.0f, 2.0f)
                        pathBuilder.m(2.0f, 0.0f)
                        pathBuilder.m(0.0f, 2.0f)
                        pathBuilder.m(2.0f, 0.0f)
                        pathBuilder.m(0.0f, -2.0f)
                        pathBuilder.m(2.0f, 0.0f)
                        pathBuilder.m(0.0f, -2.0f)
                        pathBuilder.g()
                        // The first sub-path is a closed outline of relative moves from (22, 9);
                        // i2.d_2.a appends its node list to iconBuilder with its fill.
                        i2.d_2.a(iconBuilder, pathBuilder.a, fill)
                        val fill1 = q0_2(black)
                        val pathBuilder1 = cj.p_2(1)
                        pathBuilder1.n(8.0f, 12.0f)
                        pathBuilder1.i(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                        pathBuilder1.p(-1.79f, -4.0f, -4.0f, -4.0f)
                        pathBuilder1.o(4.0f, 5.79f, 4.0f, 8.0f)
                        pathBuilder1.o(5.79f, 12.0f, 8.0f, 12.0f)
                        pathBuilder1.g()
                        pathBuilder1.n(8.0f, 6.0f)
                        pathBuilder1.i(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
                        pathBuilder1.p(-0.9f, 2.0f, -2.0f, 2.0f)
                        pathBuilder1.o(6.0f, 9.1f, 6.0f, 8.0f)
                        pathBuilder1.o(6.9f, 6.0f, 8.0f, 6.0f)
                        pathBuilder1.g()
                        // The second sub-path holds two closed curves starting at (8, 12) and (8,
                        // 6), each added through the same i2.d_2.a call.
                        i2.d_2.a(iconBuilder, pathBuilder1.a, fill1)
                        val fill2 = q0_2(black)
                        val pathBuilder2 = cj.p_2(1)
                        pathBuilder2.n(8.0f, 13.0f)
                        pathBuilder2.i(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                        pathBuilder2.t(3.0f)
                        pathBuilder2.k(16.0f)
                        pathBuilder2.t(-3.0f)
                        pathBuilder2.h(16.0f, 14.34f, 10.67f, 13.0f, 8.0f, 13.0f)
                        pathBuilder2.g()
                        pathBuilder2.n(14.0f, 18.0f)
                        pathBuilder2.j(2.0f)
                        pathBuilder2.t(-0.99f)
                        pathBuilder2.h(2.2f, 16.29f, 5.3f, 15.0f, 8.0f, 15.0f)
                        pathBuilder2.p(5.8f, 1.29f, 6.0f, 2.0f)
                        pathBuilder2.s(18.0f)
                        pathBuilder2.g()
                        // The third sub-path holds two closed shapes, starting at (8, 13) and (14,
                        // 18).
                        i2.d_2.a(iconBuilder, pathBuilder2.a, fill2)
                        val fill3 = q0_2(black)
                        // These last two sub-paths are given as explicit PathNode lists instead of
                        // going through cj.p_2; the list is passed to i2.d_2.a through an
                        // unchecked cast.
                        val nodes = ArrayList<Any>(32)
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(12.51f, 4.05f))
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.CurveTo(13.43f, 5.11f, 14.0f, 6.49f, 14.0f, 8.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo(-0.57f, 2.89f, -1.49f, 3.95f))
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.CurveTo(14.47f, 11.7f, 16.0f, 10.04f, 16.0f, 8.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.ReflectiveCurveTo(14.47f, 4.3f, 12.51f, 4.05f))
                        // i2.i_2.c is the closing node, and the same object ends both explicit
                        // lists.
                        val close = i2.i_2.c
                        nodes.add(close)
                        i2.d_2.a(iconBuilder, nodes as List<Nothing>, fill3)
                        val fill4 = q0_2(black)
                        val nodes1 = ArrayList<Any>(32)
                        nodes1.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(16.53f, 13.83f))
                        nodes1.add(androidx.compose.ui.graphics.vector.PathNode.CurveTo(17.42f, 14.66f, 18.0f, 15.7f, 18.0f, 17.0f))
                        nodes1.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(3.0f))
                        nodes1.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes1.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(-3.0f))
                        nodes1.add(androidx.compose.ui.graphics.vector.PathNode.CurveTo(20.0f, 15.55f, 18.41f, 14.49f, 16.53f, 13.83f))
                        nodes1.add(close)
                        i2.d_2.a(iconBuilder, nodes1 as List<Nothing>, fill4)
                        // iconBuilder.b() produces the finished vector only after all five
                        // sub-paths are added, and the result is cached for the next call.
                        groupAddIcon = iconBuilder.b()
                        m2.c_2.a_5 = groupAddIcon
                    }
                    val accent = colors.accent
                    // The icon is drawn at size 25 inside the 44 tile, tinted with colors.accent,
                    // with a null second argument.
                    z0_2.b(
                        groupAddIcon,
                        null,
                        androidx.compose.foundation.layout.c_2.k(modifier, 25f),
                        accent,
                        scope,
                        432,
                        0
                    )
                    // Ends the icon tile block begun by the second scope.Y(); the outer column
                    // stays open.
                    scope.p(true)

                    // String resources come from the activity, so the text follows the activity's
                    // current configuration on each invocation.
                    val title = activity.getString(R.string.fm_add_sub_guardian)
                    val titleAlign = HorizontalAlignElement(centerHorizontally)
                    // smallGap (10) serves both as the title's top padding and as the argument to
                    // h0.i_2.g for the button row spacing.
                    val smallGap = 10f
                    // The title is centered, padded above by smallGap, and drawn with
                    // colors.textPrimary at size 18 and weight j3.l.g.
                    k5_2.b(
                        title,
                        androidx.compose.foundation.layout.a_2.p(titleAlign, 0.0f, smallGap, 0.0f, 0.0f, 13),
                        colors.textPrimary,
                        g8.f_2.H(18),
                        j3.l.g,
                        null,
                        g8.f_2.H(0),
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        scope,
                        102260736,
                        0,
                        261800
                    )
                    // isEmailMode() is a static check queried three times in this branch: for the
                    // hint, the placeholder and the keyboard type. All three switch together
                    // between the email and phone variants.
                    val hint = if (FamilyMembersActivity.isEmailMode()) {
                        activity.getString(R.string.fm_invite_email_hint)
                    } else {
                        activity.getString(R.string.fm_invite_phone_hint)
                    }
                    // The hint has a top padding of 6 on the bare modifier, with no centering
                    // element, unlike the title.
                    val hintModifier = androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 6f, 0.0f, 0.0f, 13)
                    val hintColor = colors.textSecondary
                    val hintSize = g8.f_2.H(13)
                    val hintLineHeight = g8.f_2.H(18)
                    // The hint uses colors.textSecondary, size 13 and line height 18.
                    k5_2.b(
                        hint,
                        hintModifier,
                        hintColor,
                        hintSize,
                        null,
                        null,
                        g8.f_2.H(0),
                        null,
                        null,
                        hintLineHeight,
                        0,
                        false,
                        0,
                        0,
                        null,
                        scope,
                        100687920,
                        48,
                        259816
                    )

                    // Bordered block holding the account field and the captcha row
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // sectionTopPadding (16) separates the fields block from the hint and, later,
                    // the button row from the fields block.
                    val sectionTopPadding = 16f
                    val fieldsPadded =
                        androidx.compose.foundation.layout.a_2.p(fullWidth, 0.0f, sectionTopPadding, 0.0f, 0.0f, 13)
                    val borderWidth = 1f
                    val fieldCornerRadius = 12f
                    // The border (width 1, borderColor) and the clip both use the same rounded
                    // shape of radius 12, so the stroke and the clipped content share their
                    // corners.
                    val fieldsModifier = qj.i_2.p(
                        y7.l.f(fieldsPadded, borderWidth, borderColor, p0.f_2.a(fieldCornerRadius)),
                        p0.f_2.a(fieldCornerRadius)
                    )
                    // This is a column policy built from the same arrangement and alignment as the
                    // outer column.
                    val fieldsPolicy = h0.r_2.a(verticalArrangement, startAlignment, scope, 0)
                    val fieldsHash = scope.T.hashCode()
                    val fieldsLocals: CompositionLocalMap = scope.l()
                    val fieldsMaterialized = v1.a_2.c(scope, fieldsModifier)
                    scope.Y()
                    if (scope.S) {
                        scope.k(nodeFactory)
                    } else {
                        scope.i0()
                    }
                    j1.b_2.p(scope, fieldsPolicy, setMeasurePolicy)
                    j1.b_2.p(scope, fieldsLocals, setLocals)
                    if (scope.S || scope.K() != fieldsHash) {
                        f5.a_2.w(fieldsHash, scope, fieldsHash, setCompositeHash)
                    }
                    j1.b_2.p(scope, fieldsMaterialized, setModifier)
                    // The account text is read from activity.accountInput on every invocation; a
                    // non-String value makes the cast throw.
                    val account = (activity.accountInput as MutableState<Any?>).getValue() as String
                    // InputChangeListener(activity, 0) is built only when scope.h(activity)
                    // returns true or scope.K() returns the j1.n_2.a object; otherwise the
                    // previously stored listener is reused.
                    val accountKeyChanged = scope.h(activity)
                    var onAccountChange = scope.K()
                    val empty: Any = j1.n_2.a
                    if (accountKeyChanged || onAccountChange === empty) {
                        onAccountChange = InputChangeListener(activity, 0)
                        scope.f0(onAccountChange)
                    }
                    // The placeholder switches between email and phone resources on the same
                    // condition as the hint.
                    val placeholder = if (FamilyMembersActivity.isEmailMode()) {
                        activity.getString(R.string.fm_email_placeholder)
                    } else {
                        activity.getString(R.string.fm_phone_placeholder)
                    }
                    // Email mode passes 6 to AuthFormFields and phone mode passes 4.
                    val keyboardType =
                        if (FamilyMembersActivity.isEmailMode()) 6 else 4
                    // AuthFormFields receives the current account text and the stored listener, so
                    // every edit goes to the activity through InputChangeListener mode 0.
                    activity.AuthFormFields(
                        account,
                        onAccountChange as Function1<String, Unit>,
                        placeholder,
                        keyboardType,
                        colors,
                        scope,
                        0
                    )
                    // Draws a line in colors.divider between the account field and the captcha
                    // row.
                    f3_2.d(null, 0.0f, colors.divider, scope, 0, 3)

                    // Captcha input with the request button
                    val captchaRowModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                            52f
                        ),
                        cornerRadius,
                        0.0f,
                        8f,
                        0.0f,
                        10
                    )
                    val centerVertically = v1.c_2.l
                    // The captcha row combines h0.i_2.a with centerVertically. The row is full
                    // width with height 52, and its first padding value is cornerRadius (14).
                    val captchaRowPolicy: MeasurePolicy = h0.v0_2.a(h0.i_2.a, centerVertically, scope, 48)
                    val captchaRowHash = scope.T.hashCode()
                    val captchaRowLocals: CompositionLocalMap = scope.l()
                    val captchaRowMaterialized = v1.a_2.c(scope, captchaRowModifier)
                    scope.Y()
                    if (scope.S) {
                        scope.k(nodeFactory)
                    } else {
                        scope.i0()
                    }
                    j1.b_2.p(scope, captchaRowPolicy, setMeasurePolicy)
                    j1.b_2.p(scope, captchaRowLocals, setLocals)
                    if (scope.S || scope.K() != captchaRowHash) {
                        f5.a_2.w(captchaRowHash, scope, captchaRowHash, setCompositeHash)
                    }
                    j1.b_2.p(scope, captchaRowMaterialized, setModifier)
                    // The captcha text is read from activity.captchaInput on every invocation,
                    // under the same cast rule as the account text.
                    val captcha = (activity.captchaInput as MutableState<Any?>).getValue() as String
                    val rowScope: x0_2 = x0_2.a
                    // The field takes weight 1.0 with fill set to true, so it uses the row width
                    // left over after the request button.
                    val captchaFieldModifier = rowScope.a(1.0f, true)
                    // The captcha text uses colors.textPrimary at size 15.
                    val captchaTextStyle = l0_2(
                        colors.textPrimary,
                        g8.f_2.H(15),
                        null,
                        g8.f_2.H(0),
                        0,
                        0L,
                        16777084
                    )
                    // Keyboard options are built from the fixed values 3, 7 and 115.
                    val captchaKeyboardOptions = s0_2(3, 7, 115)
                    // The cursor is painted with colors.accent, the same color as the icon tint.
                    val cursorBrush = q0_2(colors.accent)
                    // The captcha listener follows the same reuse rule as the account listener,
                    // but with InputChangeListener mode 1.
                    val captchaKeyChanged = scope.h(activity)
                    var onCaptchaChange = scope.K()
                    if (captchaKeyChanged || onCaptchaChange === empty) {
                        onCaptchaChange = InputChangeListener(activity, 1)
                        scope.f0(onCaptchaChange)
                    }
                    // The field receives the captcha text, the stored listener, the weighted
                    // modifier, the style, the keyboard options and the cursor brush. A decoration
                    // of ItemClickListener(activity, colors, 3) is passed in, wrapped by r1.g_2.d.
                    q0.k.a(
                        captcha,
                        onCaptchaChange as Function1<String, Unit>,
                        captchaFieldModifier,
                        false,
                        captchaTextStyle,
                        captchaKeyboardOptions,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        cursorBrush,
                        r1.g_2.d(
                            804836050,
                            ItemClickListener(activity, colors, 3),
                            scope
                        ),
                        scope,
                        102236160,
                        196608,
                        16024
                    )
                    // The captcha can be requested only when no countdown runs and nothing is being sent
                    val canRequestCaptcha =
                        activity.countdownSeconds() <= 0 && !((sending as MutableState<Any?>).getValue() as Boolean)
                    // The button is 36 high with a corner radius of 18, which is half of that
                    // height.
                    val captchaButtonShape = qj.i_2.p(
                        androidx.compose.foundation.layout.c_2.e(modifier, 36f),
                        p0.f_2.a(18f)
                    )
                    // Worked case: countdownSeconds() = 30 makes canRequestCaptcha false, so the
                    // button takes colors.disabled. With a countdown of 0 and sending false, it
                    // takes colors.primary.
                    val captchaButtonColor =
                        if (canRequestCaptcha) colors.primary else colors.disabled
                    val captchaButtonBackground =
                        androidx.compose.foundation.a_2.b(captchaButtonShape, captchaButtonColor, rectangleShape)
                    // ActivityActions(activity, 14) is the request handler, stored and reused
                    // under the same rule as the input listeners.
                    val requestKeyChanged = scope.h(activity)
                    var onRequestCaptcha = scope.K()
                    if (requestKeyChanged || onRequestCaptcha === empty) {
                        onRequestCaptcha = ActivityActions(activity, 14)
                        scope.f0(onRequestCaptcha)
                    }
                    // canRequestCaptcha is passed to androidx.compose.foundation.c_2.c together
                    // with the handler. a_2.n then adds padding of fieldCornerRadius (12) around
                    // the button's content.
                    val captchaButtonModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.c_2.c(
                            captchaButtonBackground,
                            canRequestCaptcha,
                            null,
                            onRequestCaptcha as Function0<Unit>,
                            14
                        ),
                        fieldCornerRadius,
                        0.0f,
                        2
                    )
                    // The label inside the button is placed using center, the same as the icon
                    // tile.
                    val captchaButtonPolicy: MeasurePolicy = h0.m_2.d(center, false)
                    val captchaButtonHash = scope.T.hashCode()
                    val captchaButtonLocals: CompositionLocalMap = scope.l()
                    val captchaButtonMaterialized = v1.a_2.c(scope, captchaButtonModifier)
                    scope.Y()
                    if (scope.S) {
                        scope.k(nodeFactory)
                    } else {
                        scope.i0()
                    }
                    j1.b_2.p(scope, captchaButtonPolicy, setMeasurePolicy)
                    j1.b_2.p(scope, captchaButtonLocals, setLocals)
                    if (scope.S || scope.K() != captchaButtonHash) {
                        f5.a_2.w(captchaButtonHash, scope, captchaButtonHash, setCompositeHash)
                    }
                    j1.b_2.p(scope, captchaButtonMaterialized, setModifier)
                    // Checks run in order: a running countdown wins, then sending, then the
                    // default. For example, countdown 45 shows fm_resend_countdown with 45 even
                    // while sending is true.
                    val captchaLabel =
                        if (activity.countdownSeconds() > 0) {
                            activity.getString(
                                R.string.fm_resend_countdown,
                                Integer.valueOf(activity.countdownSeconds())
                            )
                        } else if ((sending as MutableState<Any?>).getValue() as Boolean) {
                            activity.getString(R.string.fm_sending)
                        } else {
                            activity.getString(R.string.fm_get_captcha)
                        }
                    // The label uses colors.onPrimary when a request is allowed and
                    // colors.textSecondary otherwise, matching the button's color switch; it is
                    // drawn at size 13 with weight j3.l.f.
                    k5_2.b(
                        captchaLabel,
                        null,
                        if (canRequestCaptcha) colors.onPrimary else colors.textSecondary,
                        g8.f_2.H(13),
                        j3.l.f,
                        null,
                        g8.f_2.H(0),
                        null,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        null,
                        scope,
                        102260736,
                        24576,
                        245418
                    )
                    // These three calls close, in order, the captcha button, the captcha row and
                    // the bordered fields block.
                    scope.p(true)
                    scope.p(true)
                    scope.p(true)

                    // Action buttons
                    val buttonRowModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        0.0f,
                        sectionTopPadding,
                        0.0f,
                        0.0f,
                        13
                    )
                    // Buttons are spaced by h0.i_2.g(smallGap) and aligned using v1.c_2.k.
                    val buttonRowPolicy: MeasurePolicy = h0.v0_2.a(h0.i_2.g(smallGap), v1.c_2.k, scope, 6)
                    val buttonRowHash = scope.T.hashCode()
                    val buttonRowLocals: CompositionLocalMap = scope.l()
                    val buttonRowMaterialized = v1.a_2.c(scope, buttonRowModifier)
                    scope.Y()
                    if (scope.S) {
                        scope.k(nodeFactory)
                    } else {
                        scope.i0()
                    }
                    j1.b_2.p(scope, buttonRowPolicy, setMeasurePolicy)
                    j1.b_2.p(scope, buttonRowLocals, setLocals)
                    if (scope.S || scope.K() != buttonRowHash) {
                        f5.a_2.w(buttonRowHash, scope, buttonRowHash, setCompositeHash)
                    }
                    j1.b_2.p(scope, buttonRowMaterialized, setModifier)
                    // Both buttons read isSubmitting() separately, and neither depends on the
                    // captcha state.
                    val secondaryEnabled = !activity.isSubmitting()
                    // Each button takes weight 1.0 with fill set to true, so the two buttons split
                    // the row width equally after the spacing.
                    val secondaryWeighted = rowScope.a(1.0f, true)
                    val buttonHeight = 48f
                    val secondaryModifier = androidx.compose.foundation.layout.c_2.e(secondaryWeighted, buttonHeight)
                    val secondaryShape = p0.f_2.a(fieldCornerRadius)
                    // The outline matches the fields block: width 1 and the same borderColor,
                    // converted with toULong into a Color.
                    val secondaryBorder: androidx.compose.foundation.BorderStroke = androidx.compose.foundation.BorderStroke(androidx.compose.ui.unit.Dp(borderWidth), androidx.compose.ui.graphics.Color(borderColor.toULong()))
                    // The secondary button is filled with colors.surface.
                    val secondaryColors: androidx.compose.material3.ButtonColors = g1.u_2.d(colors.surface, 0L, 0L, scope, 14)
                    // The Boolean `or` evaluates both scope.h calls every time, so both keys are
                    // checked before deciding whether to rebuild GuardianButtonAction mode 0.
                    val secondaryKeysChanged = scope.h(callbacks) or scope.h(activity)
                    var onSecondaryClick = scope.K()
                    if (secondaryKeysChanged || onSecondaryClick === empty) {
                        onSecondaryClick = GuardianButtonAction(callbacks, activity, 0)
                        scope.f0(onSecondaryClick)
                    }
                    // The secondary button's label comes from ItemClickListener(activity, colors,
                    // 4), wrapped by r1.g_2.d.
                    f3_2.h(
                        onSecondaryClick as Function0<Unit>,
                        secondaryModifier,
                        secondaryEnabled,
                        secondaryShape,
                        secondaryColors,
                        secondaryBorder,
                        null,
                        r1.g_2.d(
                            -1647183565,
                            ItemClickListener(activity, colors, 4),
                            scope
                        ),
                        scope,
                        805306368,
                        416
                    )
                    val primaryEnabled = !activity.isSubmitting()
                    val primaryModifier =
                        androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), buttonHeight)
                    val primaryShape = p0.f_2.a(fieldCornerRadius)
                    // The primary button is filled with colors.primary and has no border.
                    val primaryColors: androidx.compose.material3.ButtonColors = g1.u_2.a(colors.primary, 0L, 0L, 0L, scope, 14)
                    // The same double key check applies here; the handler built is
                    // GuardianButtonAction mode 1.
                    val primaryKeysChanged = scope.h(callbacks) or scope.h(activity)
                    var onPrimaryClick = scope.K()
                    if (primaryKeysChanged || onPrimaryClick === empty) {
                        onPrimaryClick = GuardianButtonAction(callbacks, activity, 1)
                        scope.f0(onPrimaryClick)
                    }
                    // The primary button's label comes from ItemClickListener mode 5.
                    f3_2.b(
                        onPrimaryClick as Function0<Unit>,
                        primaryModifier,
                        primaryEnabled,
                        primaryShape,
                        primaryColors,
                        null,
                        null,
                        null,
                        r1.g_2.d(
                            -1620443531,
                            ItemClickListener(activity, colors, 5),
                            scope
                        ),
                        scope,
                        805306368,
                        480
                    )
                    // Closes the button row.
                    scope.p(true)
                    // Closes the outer column, the block opened by the first scope.Y().
                    scope.p(true)
                } else {
                    // The form is skipped in this call, and no activity state is read except
                    // sendingCaptcha, which was read above.
                    scope.Q()
                }
                return unit
            }
        }
    }
}
