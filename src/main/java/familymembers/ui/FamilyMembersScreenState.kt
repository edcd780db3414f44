@file:Suppress("FunctionName")

package familymembers.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.ToastUtils
import coroutine.support.DeviceUserSession
import j1.DecompiledLambda
import j1.callComposable

/*
 * The family-members screen as the content classes of this package see it: the activity's state and sections
 * under the names they use, the palette with packed colours they draw with, and the function objects they
 * build under their other names.
 */

/** The colours of the add-guardian card. */
typealias WebViewLauncher = FamilyMembersPalette

/** The colours ButtonContentRenderer draws with (real Compose colours). */
typealias UiState = members.FamilyMembersPalette

/** Edits the account (kind 0) or captcha (other kinds) draft. */
typealias InputChangeListener = TextFieldUpdater

/** A button label or field decoration of the screen. */
typealias ItemClickListener = FamilyMembersButtonContent

/** Cancel (kind 0) or submit (kind 1) of the add-guardian card. */
typealias GuardianButtonAction = GuardianSubmitAction

/** The screen's palette with every colour as the packed value the hand-driven composables take. */
data class FamilyMembersPalette(val colors: members.FamilyMembersPalette) {
    val background: Long get() = colors.background.packed()
    val surface: Long get() = colors.surface.packed()
    val textPrimary: Long get() = colors.textPrimary.packed()
    val textSecondary: Long get() = colors.textSecondary.packed()
    val border: Long get() = colors.border.packed()
    val divider: Long get() = colors.divider.packed()
    val accent: Long get() = colors.accent.packed()
    val primary: Long get() = colors.primary.packed()

    /** Background of the icon tile. */
    val iconBackground: Long get() = colors.accentContainer.packed()

    /** Background of a button that cannot be pressed. */
    val disabled: Long get() = colors.outlineVariant.packed()

    /** Content on a primary-coloured button. */
    val onPrimary: Long get() = colors.buttonContent.packed()

    private fun Color.packed(): Long = value.toLong()
}

/** Label colour on the filled buttons. */
val members.FamilyMembersPalette.white: Color get() = buttonContent

/** Label colour of the add and submit buttons. */
val members.FamilyMembersPalette.inputHint: Color get() = buttonContent

/**
 * The content of one button or field slot, as the (slot, composer, changed) lambda the hand-driven composables
 * take: it draws ButtonContentRenderer's [kind] with the palette's colours.
 */
data class FamilyMembersButtonContent(
    val activity: FamilyMembersActivity,
    val palette: FamilyMembersPalette,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(slot: Any?, composer: Any?, changed: Any?): Any? {
        val renderer = ButtonContentRenderer(activity, palette.colors, kind)
        callComposable(composer!!) { renderer(slot) }
        return Unit
    }
}

/** State.value under the name of its getter. */
internal fun <T> State<T>.getValue(): T = value

/** Runs [request] (a call answering a Response) and tells its outcome. */
@Suppress("UNUSED_TYPE_PARAMETER", "UNCHECKED_CAST")
internal suspend fun <T> DeviceUserSession.invokeForResult(request: suspend () -> Any?): FamilyMembersOperationResult =
    DeviceUserSession.invokeForResult(this) { request() as Response<*> }

/** Accounts are e-mail addresses outside mainland China. */
internal fun FamilyMembersActivity.Companion.isGlobalCountry(): Boolean = FamilyMembersActivity.isOverseas()

/** The account field asks for an e-mail address outside mainland China, for a mobile number inside it. */
internal fun FamilyMembersActivity.Companion.isEmailMode(): Boolean = FamilyMembersActivity.isOverseas()

internal suspend fun FamilyMembersActivity.Companion.loadGuardians(activity: FamilyMembersActivity, showLoading: Boolean) =
    activity.loadGuardians(showLoading)

/** The account typed in the add-guardian form. */
internal val FamilyMembersActivity.draftText: MutableState<String> get() = inviteEmail

/** The captcha typed in the add-guardian form. */
internal val FamilyMembersActivity.draftTitle: MutableState<String> get() = captchaDraft

internal val FamilyMembersActivity.accountInput: MutableState<String> get() = inviteEmail

internal val FamilyMembersActivity.captchaInput: MutableState<String> get() = captchaDraft

/** True while a captcha request is on its way. */
internal var FamilyMembersActivity.codeSending: Boolean
    get() = sendingCaptcha.value
    set(value) {
        sendingCaptcha.value = value
    }

/** Seconds left before another captcha may be requested. */
internal var FamilyMembersActivity.countDownSeconds: Int
    get() = getPendingCount()
    set(value) {
        pendingCount.intValue = value
    }

internal fun FamilyMembersActivity.countdownSeconds(): Int = getPendingCount()

internal fun FamilyMembersActivity.isSubmitting(): Boolean = isActionInProgress()

/** The text of the notice dialog; empty when none is shown. */
internal val FamilyMembersActivity.statusText: MutableState<String> get() = pendingNotice

/** The reason an add-guardian request failed, shown as the screen shows any failed request (a toast); it keeps nothing. */
internal var FamilyMembersActivity.bindingDeviceAdult: String
    get() = ""
    set(value) {
        ToastUtils.show(value)
    }

internal val FamilyMembersActivity.isLoading: MutableState<Boolean> get() = loading

internal val FamilyMembersActivity.errorMessage: MutableState<String> get() = loadError

internal fun FamilyMembersActivity.guardianList(): List<GuardianRelationship> = getGuardians()

/** The account or captcha field of the add-guardian card; [keyboardType] is the raw KeyboardType (6 e-mail, 4 phone). */
internal fun FamilyMembersActivity.AuthFormFields(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: Int,
    palette: FamilyMembersPalette,
    composer: Any,
    changed: Int,
) {
    val type = when (keyboardType) {
        3 -> KeyboardType.Number
        4 -> KeyboardType.Phone
        6 -> KeyboardType.Email
        else -> KeyboardType.Text
    }
    callComposable(composer) { InviteTextField(value, onValueChange, placeholder, type, palette.colors) }
}

internal fun FamilyMembersActivity.LoadingContent(palette: FamilyMembersPalette, composer: Any, changed: Int) =
    callComposable(composer) { LoadingRow(palette.colors) }

internal fun FamilyMembersActivity.ErrorContent(palette: FamilyMembersPalette, composer: Any, changed: Int) =
    callComposable(composer) { LoadErrorRow(palette.colors) }

internal fun FamilyMembersActivity.GuardianItem(
    guardian: GuardianRelationship,
    palette: FamilyMembersPalette,
    composer: Any,
    changed: Int,
) = callComposable(composer) { GuardianRow(guardian, palette.colors) }

internal fun FamilyMembersActivity.TipText(text: String, palette: FamilyMembersPalette, composer: Any, changed: Int) =
    callComposable(composer) { HintText(text, palette.colors) }

/** The header row (FamilyMembersContent variant 5) on a card. */
internal fun FamilyMembersActivity.HeaderSection(palette: FamilyMembersPalette, composer: Any, changed: Int) =
    drawSection(palette, 5, composer)

/** The add and register buttons with their tips (variant 9) on a card. */
internal fun FamilyMembersActivity.PrimaryActionsSection(palette: FamilyMembersPalette, composer: Any, changed: Int) =
    drawSection(palette, 9, composer)

/** The titled guardian list (variant 7) on a card. */
internal fun FamilyMembersActivity.ListSection(palette: FamilyMembersPalette, composer: Any, changed: Int) =
    drawSection(palette, 7, composer)

private fun FamilyMembersActivity.drawSection(palette: FamilyMembersPalette, variant: Int, composer: Any) {
    val content = DecompiledLambda.content(FamilyMembersContent(this, palette, variant))
    callComposable(composer) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = palette.colors.surface,
            border = BorderStroke(1.dp, palette.colors.outlineVariant),
        ) {
            content()
        }
    }
}

/** The guardian list card. */
@Composable
internal fun FamilyMembersActivity.listContainer(palette: members.FamilyMembersPalette) = GuardianListCard(palette)

/** The invite card. */
@Composable
internal fun FamilyMembersActivity.listPanel(palette: members.FamilyMembersPalette) = InviteCard(palette)

/** The tips card. */
@Composable
internal fun FamilyMembersActivity.sectionCard(palette: members.FamilyMembersPalette) = TipsCard(palette)
