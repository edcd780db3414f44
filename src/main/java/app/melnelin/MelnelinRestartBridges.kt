package app.melnelin

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.screenshot.ScreenMonitorActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessColors

// The members MultiActivityDispatcher's restarts call on the screens, with the composer and flags they are given.

/** The temporary-access screen's TimeSelector over [range] (case 1); [colors] are the screen's packed colours. */
fun TemporaryAccessActivity.drawDurationPicker(
    range: IntProgression, value: Int, colors: app.activity.actions.PageColors, modifier: Modifier,
    onChange: Function1<Int, *>, composer: Any?, changed: Int,
) = j1.callComposable(composer!!) {
    TimeSelector(
        range.first..range.last, value,
        TemporaryAccessColors(
            Color(colors.page.toULong()), Color(colors.card.toULong()), Color(colors.primary.toULong()),
            Color(colors.secondary.toULong()), Color(colors.outline.toULong()), Color(colors.action.toULong()),
            Color(colors.button.toULong()), Color(colors.buttonText.toULong()),
        ),
        modifier,
    ) { onChange.invoke(it) }
}

/** The family screen's InviteTextField (case 5); [keyboardType] is the packed KeyboardType. */
fun FamilyMembersActivity.labeledInput(
    text: String, onTextChange: Function1<String, *>, placeholder: String, keyboardType: Int,
    palette: members.FamilyMembersPalette, composer: Any?, changed: Int,
) = j1.callComposable(composer!!) {
    val type = listOf(
        KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number, KeyboardType.Phone, KeyboardType.Uri,
        KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword, KeyboardType.Decimal,
    ).firstOrNull { it.hashCode() == keyboardType } ?: KeyboardType.Unspecified
    InviteTextField(text, { onTextChange.invoke(it) }, placeholder, type, palette)
}

/** An icon button of the screen-monitor page (case 6): [icon] with [description], a tap runs [onClick]. */
fun ScreenMonitorActivity.NavIconButton(icon: ImageVector, description: String, modifier: Modifier, onClick: Function0<*>, composer: Any?, changed: Int) =
    j1.callComposable(composer!!) {
        IconButton(onClick = { onClick.invoke() }, modifier = modifier) { Icon(icon, description) }
    }
