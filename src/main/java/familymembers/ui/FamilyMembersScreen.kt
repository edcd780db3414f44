/*
 * Supplies the composable blocks of the family members screen as one function object, and its
 * variant picks which block invoke draws. Each instance holds the activity and the palette. invoke
 * casts the composer and changed arguments and then does one of two things: it emits its block
 * inline (action buttons, tip and status texts, the header row, the guardian list column or the
 * actions column), or it hands off to a section method on the activity. Variants 6, 8, 10 and 11,
 * and every number outside 0 to 11, hand off. The inline variants call Q instead when the flag
 * check fails. Click handlers are rebuilt only when h reports the activity or K returns the empty
 * marker.
 */
package familymembers.ui

import layouts.LayoutWeightElement
import c2.d0_2
import c2.k0_2
import c2.q0_2
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2
import app.ui.z0_2
import app.common.ActivityMethodReference

/**
 * Composable content blocks of the family members screen, selected by [variant].
 */
@Suppress("UNCHECKED_CAST")
class FamilyMembersContent : (Any?, Any?) -> Any? {
    /**
     * Chooses the branch of invoke. 0 to 11 are named cases, and any other value, negative ones
     * included, falls through to the loading block.
     */
    val variant: Int
    val activity: FamilyMembersActivity
    val palette: FamilyMembersPalette

    constructor(activity: FamilyMembersActivity, palette: FamilyMembersPalette, variant: Int) {
        this.variant = variant
        this.activity = activity
        this.palette = palette
    }

    constructor(activity: FamilyMembersActivity, palette: FamilyMembersPalette, unused: Int, variant: Int) {
        this.variant = variant
        this.activity = activity
        this.palette = palette
    }

    /**
     * Fixes variant at 7, so callers of this form always get the column with the title row, the
     * loading or error state and the guardian list.
     */
    constructor(palette: FamilyMembersPalette, activity: FamilyMembersActivity) {
        this.variant = 7
        this.palette = palette
        this.activity = activity
    }

    /**
     * The inline variants cast composerArg to j1.s_2 and changedArg to Int, so they throw
     * ClassCastException on other types. The delegating variants cast composerArg to j1.o_2
     * instead.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // modifier is the base that every layout chain starts from. empty is compared by identity
        // with what K returns to decide whether a click handler has to be created.
        val modifier = v1.o_2.a
        val empty = j1.n_2.a
        val palette = this.palette
        val activity = this.activity
        when (variant) {
            0 -> {
                val changed = changedArg as Int
                val composer = composerArg as j1.s_2
                // N receives the low bit of changed and whether its two low bits differ from 2.
                // When N returns false, nothing is emitted and Q is called. Every inline variant
                // repeats this gate.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(activity)
                    var onClick = composer.K()
                    // A new handler is built only when h reports true for activity or K returns
                    // the empty marker itself. It is then passed to f0. Otherwise the object from
                    // K is cast and used as the click handler.
                    if (invalid || onClick === empty) {
                        // The numbers don't line up across variants. Variant 0 uses action code 4
                        // with button content 0, variant 1 uses action 6 with content 2, and
                        // variant 2 uses action 5 with content 1.
                        onClick = FamilyMembersAction(activity, 4)
                        composer.f0(onClick)
                    }
                    // The third argument is the negation of isActionInProgress, so it follows the
                    // activity's in-progress state. Variants 1 and 2 pass a constant false here
                    // and end with 510 instead of 506.
                    f3_2.i(onClick as () -> Unit, null, !activity.isActionInProgress(), null, null, null,
                        r1.g_2.d(-938316388, FamilyMembersButtonContent(activity, palette, 0), composer),
                        composer, 805306368, 506)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val changed = changedArg as Int
                val composer = composerArg as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(activity)
                    var onClick = composer.K()
                    if (invalid || onClick === empty) {
                        onClick = FamilyMembersAction(activity, 6)
                        composer.f0(onClick)
                    }
                    f3_2.i(onClick as () -> Unit, null, false, null, null, null,
                        r1.g_2.d(-715131744, FamilyMembersButtonContent(activity, palette, 2), composer),
                        composer, 805306368, 510)
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val changed = changedArg as Int
                val composer = composerArg as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(activity)
                    var onClick = composer.K()
                    if (invalid || onClick === empty) {
                        onClick = FamilyMembersAction(activity, 5)
                        composer.f0(onClick)
                    }
                    f3_2.i(onClick as () -> Unit, null, false, null, null, null,
                        r1.g_2.d(-2120323422, FamilyMembersButtonContent(activity, palette, 1), composer),
                        composer, 805306368, 510)
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val changed = changedArg as Int
                val composer = composerArg as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Draws a fixed tips string at size 18 with weight j3.l.f. Apart from the
                    // string lookup, it reads no activity state.
                    val tips = activity.getString(R.string.fm_tips)
                    k5_2.b(tips, null, palette.textPrimary, g8.f_2.H(18), j3.l.f, null, g8.f_2.H(0), null, null,
                        0L, 0, false, 0, 0, null, composer, 102260736, 0, 261802)
                } else {
                    composer.Q()
                }
            }
            4 -> {
                val changed = changedArg as Int
                val composer = composerArg as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // statusText must hold a String, or this cast throws. With size 15 and line
                    // height 23, wrapped status lines get 8 extra units of spacing.
                    val text = activity.statusText.value as String
                    val color = palette.textPrimary
                    val fontSize = g8.f_2.H(15)
                    val lineHeight = g8.f_2.H(23)
                    k5_2.b(text, null, color, fontSize, null, null, g8.f_2.H(0), null, null, lineHeight, 0, false,
                        0, 0, null, composer, 100687872, 48, 259818)
                } else {
                    composer.Q()
                }
            }
            5 -> {
                val changed = changedArg as Int
                val composer = composerArg as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // outerPadding is used twice, as the row padding passed together with gap and
                    // as the badge shape size passed to p0.f_2.a. gap also sets the spacing given
                    // to the row policy.
                    val outerPadding = 14f
                    val gap = 12f
                    // Row: gradient badge with icon, then the header description
                    val rowModifier = androidx.compose.foundation.layout.a_2.m(modifier, outerPadding, gap)
                    val rowPolicy = h0.v0_2.a(h0.i_2.g(gap), v1.c_2.l, composer, 54)
                    // The hash, locals and content modifier are read before the node starts. They
                    // are then written in the order policy, locals, hash, modifier, and the badge
                    // box below repeats the same sequence.
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowContentModifier = v1.a_2.c(composer, rowModifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    // S selects between k with the node factory and i0. Both paths are followed by
                    // the same setter calls.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(composer, rowLocals, setLocals)
                    val setHash = u2.j_2.f
                    // The hash setter runs only when S is true or K differs from rowHash. When
                    // neither holds, f5.a_2.w is skipped.
                    if (composer.S || composer.K() != rowHash) {
                        f5.a_2.w(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, rowContentModifier, setModifier)
                    // The badge is sized by 44 from the base modifier, shaped with outerPadding,
                    // and then gets the gradient background.
                    val badgeModifier = qj.i_2.p(androidx.compose.foundation.layout.c_2.k(modifier, 44f),
                        p0.f_2.a(outerPadding))
                    // The two k0_2.d entries, in this order, form the list that d0_2 turns into
                    // the badge background.
                    val gradientColors = listOf(
                        c2.u_2(k0_2.d(4282633657L)),
                        c2.u_2(k0_2.d(4281306367L))
                    )
                    val badgeBackground = androidx.compose.foundation.a_2.a(badgeModifier,
                        d0_2(gradientColors, 0L, 9187343241974906880L), null, 6)
                    // The box policy uses v1.c_2.f with false, and the icon is its only child.
                    val boxPolicy = h0.m_2.d(v1.c_2.f, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxContentModifier = v1.a_2.c(composer, badgeBackground)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxPolicy, setMeasurePolicy)
                    j1.b_2.p(composer, boxLocals, setLocals)
                    if (composer.S || composer.K() != boxHash) {
                        f5.a_2.w(boxHash, composer, boxHash, setHash)
                    }
                    j1.b_2.p(composer, boxContentModifier, setModifier)
                    // Outlined.FamilyRestroom icon, built once and cached
                    var icon = kd.b_2.c
                    if (icon == null) {
                        // The path commands run only on that first pass. Each of the six figures
                        // below starts with n and ends with g, so changing one figure means
                        // editing only its own run of calls.
                        val builder = i2.d_2("Outlined.FamilyRestroom", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                            96)
                        val fill = q0_2(c2.u_2.b)
                        val path = cj.p_2(1)
                        path.n(16.0f, 4.0f)
                        path.i(0.0f, -1.11f, 0.89f, -2.0f, 2.0f, -2.0f)
                        path.p(2.0f, 0.89f, 2.0f, 2.0f)
                        path.p(-0.89f, 2.0f, -2.0f, 2.0f)
                        path.o(16.0f, 5.11f, 16.0f, 4.0f)
                        path.g()
                        path.n(20.0f, 22.0f)
                        path.t(-6.0f)
                        path.k(2.5f)
                        path.m(-2.54f, -7.63f)
                        path.h(19.68f, 7.55f, 18.92f, 7.0f, 18.06f, 7.0f)
                        path.k(-0.12f)
                        path.i(-0.86f, 0.0f, -1.63f, 0.55f, -1.9f, 1.37f)
                        path.m(-0.86f, 2.58f)
                        path.h(16.26f, 11.55f, 17.0f, 12.68f, 17.0f, 14.0f)
                        path.t(8.0f)
                        path.j(20.0f)
                        path.g()
                        path.n(12.5f, 11.5f)
                        path.i(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f)
                        path.p(-0.67f, -1.5f, -1.5f, -1.5f)
                        path.o(11.0f, 9.17f, 11.0f, 10.0f)
                        path.o(11.67f, 11.5f, 12.5f, 11.5f)
                        path.g()
                        path.n(5.5f, 6.0f)
                        path.i(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
                        path.p(-0.89f, -2.0f, -2.0f, -2.0f)
                        path.p(-2.0f, 0.89f, -2.0f, 2.0f)
                        path.o(4.39f, 6.0f, 5.5f, 6.0f)
                        path.g()
                        path.n(7.5f, 22.0f)
                        path.t(-7.0f)
                        path.j(9.0f)
                        path.s(9.0f)
                        path.i(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.j(4.0f)
                        path.h(2.9f, 7.0f, 2.0f, 7.9f, 2.0f, 9.0f)
                        path.t(6.0f)
                        path.k(1.5f)
                        path.t(7.0f)
                        path.j(7.5f)
                        path.g()
                        path.n(14.0f, 22.0f)
                        path.t(-4.0f)
                        path.k(1.0f)
                        path.t(-4.0f)
                        path.i(0.0f, -0.82f, -0.68f, -1.5f, -1.5f, -1.5f)
                        path.k(-2.0f)
                        path.i(-0.82f, 0.0f, -1.5f, 0.68f, -1.5f, 1.5f)
                        path.t(4.0f)
                        path.k(1.0f)
                        path.t(4.0f)
                        path.j(14.0f)
                        path.g()
                        // The path is added to the builder with the fill, and only then does b
                        // produce the icon that is stored in the cache.
                        i2.d_2.a(builder, path.a, fill)
                        icon = builder.b()
                        kd.b_2.c = icon
                    }
                    val iconTint = c2.u_2.c
                    // The icon is sized by 25 inside the 44 badge and tinted with c2.u_2.c.
                    z0_2.b(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 25f), iconTint, composer,
                        3504, 0)
                    // This ends the badge box, so the icon is the only thing emitted inside it.
                    // The description that follows becomes the row's second child.
                    composer.p(true)
                    val description = activity.getString(R.string.fm_header_description)
                    val color = palette.textPrimary
                    val fontSize = g8.f_2.H(15)
                    val lineHeight = g8.f_2.H(22)
                    val fontWeight = j3.l.e
                    val letterSpacing = g8.f_2.H(0)
                    // The weight is the constant 1.0, so this guard never calls i0.a_2.a. It keeps
                    // the rule that a weight must be greater than zero.
                    if (!(1.0f > 0.0)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // LayoutWeightElement with 1.0 and true lets the description take the row
                    // width that is left after the badge and gap.
                    k5_2.b(description, LayoutWeightElement(1.0f, true), color, fontSize, fontWeight, null,
                        letterSpacing, null, null, lineHeight, 0, false, 0, 0, null, composer, 102260736, 48,
                        259752)
                    // This ends the row, and variant 5 emits nothing after it.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            6 -> {
                // changed is forced to j1.b_2.r(1), so changedArg is not read here. Variants 8,
                // 10, 11 and the default branch follow the same pattern.
                activity.HeaderSection(palette, composerArg as j1.o_2, j1.b_2.r(1))
            }
            7 -> {
                val changed = changedArg as Int
                val composer = composerArg as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Column: title row with guardian count, then loading, error or the guardian list
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnContentModifier = v1.a_2.c(composer, modifier)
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
                    j1.b_2.p(composer, columnLocals, setLocals)
                    val setHash = u2.j_2.f
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, columnContentModifier, setModifier)
                    // The title row gets full width from d with 1.0, height 44 from e, and then
                    // padding 14 from a_2.n.
                    val titleRowModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 44f), 14f, 0.0f, 2)
                    val titleRowPolicy = h0.v0_2.a(h0.i_2.a, v1.c_2.l, composer, 48)
                    val titleRowHash = composer.T.hashCode()
                    val titleRowLocals = composer.l()
                    val titleRowContentModifier = v1.a_2.c(composer, titleRowModifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, titleRowPolicy, setMeasurePolicy)
                    j1.b_2.p(composer, titleRowLocals, setLocals)
                    if (composer.S || composer.K() != titleRowHash) {
                        f5.a_2.w(titleRowHash, composer, titleRowHash, setHash)
                    }
                    j1.b_2.p(composer, titleRowContentModifier, setModifier)
                    val title = activity.getString(R.string.fm_guardian_list_title)
                    k5_2.b(title, null, palette.textPrimary, g8.f_2.H(15), j3.l.g, null, g8.f_2.H(0), null, null,
                        0L, 0, false, 0, 0, null, composer, 102260736, 0, 261802)
                    // The count is built from the list size, so three guardians show "(3)" and an
                    // empty list shows "(0)". It is drawn at size 12 in textSecondary and offset 4
                    // from the title.
                    k5_2.b("(" + activity.guardianList().size + ")",
                        androidx.compose.foundation.layout.a_2.p(modifier, 4f, 0.0f, 0.0f, 0.0f, 14),
                        palette.textSecondary, g8.f_2.H(12), j3.l.e, null, g8.f_2.H(0), null, null, 0L, 0, false,
                        0, 0, null, composer, 102260784, 0, 261800)
                    composer.p(true)
                    // This divider under the title row is always drawn, whatever the state of the
                    // list below it.
                    f3_2.d(null, 0.0f, palette.divider, composer, 0, 3)
                    // Loading takes precedence. The error block shows only when isLoading is false
                    // and errorMessage is not blank. Both values are cast, so they must hold a
                    // Boolean and a String.
                    if (activity.isLoading.value as Boolean) {
                        // Each of the three branches places its content between V with its own
                        // constant and p(false).
                        composer.V(-2044457817)
                        activity.LoadingContent(palette, composer, 0)
                        composer.p(false)
                    } else if (!(activity.errorMessage.value as String).isBlank()) {
                        composer.V(-2044455739)
                        activity.ErrorContent(palette, composer, 0)
                        composer.p(false)
                    } else {
                        composer.V(1046447842)
                        // Dividers appear only between items. Three guardians give item, divider,
                        // item, divider, item. An empty list emits nothing here.
                        activity.guardianList().forEachIndexed { index, guardian ->
                            activity.GuardianItem(guardian, palette, composer, 0)
                            // Divider between items, not after the last one
                            if (index != activity.guardianList().lastIndex) {
                                composer.V(-2099404709)
                                f3_2.d(null, 0.0f, palette.divider, composer, 0, 3)
                            } else {
                                // The last item still calls V with a different constant, so the
                                // p(false) after the if/else follows either branch.
                                composer.V(-2120011556)
                            }
                            composer.p(false)
                        }
                        composer.p(false)
                    }
                    // This ends the outer column opened at the start of this variant.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            8 -> {
                activity.PrimaryActionsSection(palette, composerArg as j1.o_2, j1.b_2.r(1))
            }
            9 -> {
                val changed = changedArg as Int
                val composer = composerArg as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Column: bind button (primary guardian only), register button and tips
                    val columnModifier = androidx.compose.foundation.layout.a_2.l(modifier, 12f)
                    val spacing = 10f
                    val columnPolicy = h0.r_2.a(h0.i_2.g(spacing), v1.c_2.n, composer, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnContentModifier = v1.a_2.c(composer, columnModifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, columnLocals, u2.j_2.d)
                    val setHash = u2.j_2.f
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setHash)
                    }
                    j1.b_2.p(composer, columnContentModifier, u2.j_2.c)
                    // The bind button is emitted only when isPrimaryGuardian holds true. The
                    // register button and both tips are emitted for everyone.
                    if (activity.isPrimaryGuardian.value as Boolean) {
                        composer.V(1711277472)
                        val invalid = composer.h(activity)
                        var bindAction = composer.K()
                        if (invalid || bindAction === empty) {
                            // The bind handler uses ActivityMethodReference code 11 and the
                            // register handler uses code 12. Both go through the same h and K
                            // check as the other handlers.
                            bindAction = ActivityMethodReference(activity, 11)
                            composer.f0(bindAction)
                        }
                        val onBindClick = bindAction as () -> Unit
                        val bindModifier = androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 46f)
                        val bindShape = p0.f_2.a(spacing)
                        f3_2.b(onBindClick, bindModifier, false, bindShape,
                            g1.u_2.a(palette.accent, 0L, 0L, 0L, composer, 14), null, null,
                            androidx.compose.foundation.layout.a_2.a(16f, 0.0f, 2),
                            r1.g_2.d(-500227644, FamilyMembersButtonContent(activity, palette, 6), composer),
                            composer, 817889328, 356)
                    } else {
                        // The non-primary path still calls V with its own constant, so the
                        // p(false) after the if/else follows both paths.
                        composer.V(1684283881)
                    }
                    composer.p(false)
                    val invalid = composer.h(activity)
                    var registerAction = composer.K()
                    if (invalid || registerAction === empty) {
                        registerAction = ActivityMethodReference(activity, 12)
                        composer.f0(registerAction)
                    }
                    val registerModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 46f)
                    val registerShape = p0.f_2.a(spacing)
                    // The register button gets a 1-unit border in palette.border and colors from
                    // g1.u_2.d with palette.primary. The bind button instead uses g1.u_2.a with
                    // palette.accent and no border.
                    val registerBorder = androidx.compose.foundation.BorderStroke(androidx.compose.ui.unit.Dp(1f), androidx.compose.ui.graphics.Color(palette.border.toULong()))
                    val registerColors = g1.u_2.d(palette.primary, 0L, 0L, composer, 14)
                    val contentPadding = androidx.compose.foundation.layout.a_2.a(16f, 0.0f, 2)
                    f3_2.h(registerAction as () -> Unit, registerModifier, false, registerShape, registerColors,
                        registerBorder, contentPadding,
                        r1.g_2.d(-1821875797, FamilyMembersButtonContent(activity, palette, 7), composer),
                        composer, 817889328, 292)
                    // The register tip comes before the rebind tip, and both are drawn through
                    // TipText below the buttons.
                    val registerTip = activity.getString(R.string.fm_register_tip)
                    activity.TipText(registerTip, palette, composer, 0)
                    val rebindTip = activity.getString(R.string.fm_rebind_tip)
                    activity.TipText(rebindTip, palette, composer, 0)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            // Hands off to ListSection, which is separate from the list column that variant 7
            // builds inline.
            10 -> {
                activity.ListSection(palette, composerArg as j1.o_2, j1.b_2.r(1))
            }
            11 -> {
                activity.ErrorContent(palette, composerArg as j1.o_2, j1.b_2.r(1))
            }
            else -> {
                // Every variant above 11 or below 0 reaches this branch and draws the loading
                // content.
                activity.LoadingContent(palette, composerArg as j1.o_2, j1.b_2.r(1))
            }
        }
        // invoke always returns Unit, whichever variant ran.
        return Unit
    }
}
