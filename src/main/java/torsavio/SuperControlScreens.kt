/*
 * Builds the Compose screen for the super control flow and its parts: a two-step progress header,
 * a status card, a device summary, bottom action bars and two dialogs. SuperControlScreen takes a
 * TorsaVioUiState plus caller-owned flags and lambdas, and passes them down. The state's flags
 * pick the bottom bar, the status icon and the step looks. User actions go back up only through
 * the lambda parameters, and none of these composables keeps state of its own. The top-level color
 * values are shared by every composable here, and ScreenSurface builds a Material scheme from
 * them.
 */
@file:JvmName("SuperControlScreens")

package torsavio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yiqicheng.parental.R
import app.platform.PlatformGuideItem as PlatformItem
import widgets.PlatformList

// Material theme used by the super control screens.
@Composable
fun ScreenSurface(content: @Composable () -> Unit) {
    // Puts the shared colors into a light Material scheme, so Material components inside content
    // (buttons, dialogs, progress indicator) use them by default; outline is the one color set
    // only here.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorActive,
            onPrimary = Color.White,
            background = colorSurface,
            onBackground = colorText,
            surface = Color.White,
            onSurface = colorText,
            outline = Color(0xFFD9DDE2)
        ),
        content = content
    )
}

/**
 * Draws one circle with a label under it, in three looks: completed shows a larger check on the
 * active color, active shows the step number in white on the active color, and neither shows a
 * muted number on the inactive gray. When completed and active are both true it looks completed.
 */
@Composable
fun StepIndicator(step: Int, label: String, completed: Boolean, active: Boolean, modifier: Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(if (!completed && !active) colorInactive else colorActive),
            contentAlignment = Alignment.Center
        ) {
            // The check glyph is drawn at 21sp against 16sp for a digit, so it fills the 36dp
            // circle about as much as a number does.
            Text(
                text = if (completed) "✓" else step.toString(),
                color = if (!completed && !active) colorMuted else Color.White,
                fontSize = if (completed) 21.sp else 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // maxLines = 2 caps the label height, so a long translation cannot push the two step
        // columns to very different heights.
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = if (completed || active) colorText else colorMuted,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp,
            maxLines = 2
        )
    }
}

/**
 * Two steps joined by a connector whose color turns active once step 1 is complete. Example:
 * step1Completed=true and step2Active=false gives a check for step 1, an active connector, and
 * step 2 showing its number on the active color.
 */
@Composable
fun StepsList(step1Completed: Boolean, step2Active: Boolean, modifier: Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        // The weights 0.42 + 0.16 + 0.42 add up to the full row. The connector's 17dp top padding
        // plus half of its 2dp height is 18dp, which centers it on the 36dp circles. Step 1 is
        // active until it is completed.
        StepIndicator(1, stringResource(R.string.sc_step_connect_device), step1Completed, !step1Completed, Modifier.weight(0.42f))
        // Connector line between the two steps
        Box(
            Modifier.weight(0.16f)
                .padding(top = 17.dp)
                .height(2.dp)
                .background(if (step1Completed) colorActive else Color(0xFFD8DDE2))
        )
        // step2Active is passed as completed, so step 2 shows a check once the operation runs. It
        // is active only after step 1 completes and before the operation runs.
        StepIndicator(2, stringResource(R.string.sc_step_select_execute), step2Active, step1Completed && !step2Active, Modifier.weight(0.42f))
    }
}

/**
 * Status card whose icon, background, padding and text color all come from the state flags. A
 * blank statusDetail leaves statusText alone.
 */
@Composable
fun StatusItem(state: TorsaVioUiState) {
    // Any activity or outcome flag enlarges the card: vertical padding goes from 10dp to 24dp and
    // the text top padding from 10dp to 14dp.
    val expanded = state.working || state.error || state.operationSucceeded || state.operationRunning
    val detail = if (state.statusDetail.isNotBlank()) {
        // A multi-line detail starts on its own line, and a single-line one follows a full-width
        // comma. Example: "A" with "B" gives "A，B", while "A" with "B\nC" gives "A\nB\nC".
        if ('\n' in state.statusDetail) "${state.statusText}\n${state.statusDetail}" else "${state.statusText}，${state.statusDetail}"
    } else state.statusText
    // Error wins. Idle (neither succeeded nor running) is white, even while working, and success
    // or running gets the highlight color.
    val background = when {
        state.error -> colorErrorBackground
        !state.operationSucceeded && !state.operationRunning -> Color.White
        else -> colorHighlight
    }

    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .padding(horizontal = 18.dp, vertical = if (expanded) 24.dp else 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Order matters: the spinner shows whenever working is set, even with error also set. In
        // that case the card still gets the error background and error text color, because those
        // read state.error on their own.
        when {
            state.working -> Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(42.dp), color = colorActive, strokeWidth = 4.dp)
            }
            state.error -> StatusText("!", colorError)
            // In the idle state the icon slot holds a one-item platform list for the Android child
            // guide instead of a glyph.
            !state.operationSucceeded && !state.operationRunning ->
                PlatformList(listOf(PlatformItem(R.drawable.ic_platform_android, R.string.usb_guide_android_child)))
            else -> StatusText("✓", colorActive)
        }
        Text(
            text = detail,
            modifier = Modifier.fillMaxWidth().padding(top = if (expanded) 14.dp else 10.dp),
            color = if (state.error) colorError else colorText,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}

/**
 * A white glyph on a 56dp colored circle, the same size as the spinner box, so switching between
 * them keeps the card height. The JVM method is named StatusLabel, while Kotlin callers use
 * StatusText.
 */
@Composable
@JvmName("StatusLabel")
fun StatusText(value: String, color: Color) {
    Box(
        modifier = Modifier.size(56.dp).clip(CircleShape).background(color),
        contentAlignment = Alignment.Center
    ) {
        Text(text = value, color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * White summary card. A non-blank statusDetail is shown first in the error color with a divider
 * under it. The USB row always shows, with "--" for a blank name.
 */
@Composable
fun DeviceStateSummary(
    usbDeviceText: String,
    statusDetail: String,
    superControlEnabled: Boolean?,
    seamlessMirroringEnabled: Boolean?
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 10.dp)
    ) {
        if (statusDetail.isNotBlank()) {
            Text(
                text = statusDetail,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp),
                color = colorError,
                fontSize = 16.sp,
                lineHeight = 24.sp
            )
            Divider(color = colorDivider, thickness = 0.5.dp)
        }
        InfoRow(stringResource(R.string.sc_usb_device), usbDeviceText.ifBlank { "--" })
        // The two state rows are hidden only when the warning is blank and both flags are null.
        // Example: a blank warning with superControlEnabled=true and mirroring null shows both
        // rows, and mirroring reads as checking.
        if (!(statusDetail.isBlank() && superControlEnabled == null && seamlessMirroringEnabled == null)) {
            Divider(color = colorDivider, thickness = 0.5.dp)
            InfoRow(stringResource(R.string.sc_super_control_state), stateText(superControlEnabled))
            Divider(color = colorDivider, thickness = 0.5.dp)
            InfoRow(stringResource(R.string.sc_seamless_mirroring_state), stateText(seamlessMirroringEnabled))
        }
    }
}

@Composable
fun InfoRow(label: String, value: String) {
    // The fixed 92dp label column lines up the values across rows. The value takes the rest of the
    // width and is ellipsized after two lines.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, modifier = Modifier.width(92.dp), color = colorMuted, fontSize = 14.sp)
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = colorText,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
fun AlternativeGuide(onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(colorSurface).navigationBarsPadding()) {
        // clickable comes before padding, so the padded area is tappable too;
        // navigationBarsPadding on the column keeps the link above the system navigation bar.
        Text(
            text = stringResource(R.string.sc_alternative_guide),
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp),
            color = colorWarning,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center,
            lineHeight = 27.sp
        )
    }
}

/**
 * The OK button calls onConfirm, while the cancel button and any outside or back dismissal all
 * call onDismiss.
 */
@Composable
fun ActivationDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.sc_ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.sc_cancel)) } },
        title = { Text(stringResource(R.string.sc_activation_title)) },
        text = { Text(stringResource(R.string.sc_activation_hint)) },
        shape = RoundedCornerShape(8.dp)
    )
}

@Composable
fun SuperControlClosedDialog(onDismiss: () -> Unit) {
    // The only button and dismissal both call onDismiss, so closing the dialog any way has the
    // same effect.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.sc_ok)) } },
        title = { Text(stringResource(R.string.sc_super_control_closed_title)) },
        text = { Text(stringResource(R.string.sc_super_control_closed_hint)) },
        shape = RoundedCornerShape(8.dp)
    )
}

@Composable
fun PermissionSetupButton(onClick: () -> Unit) {
    // The outer column takes the surface color and the navigation bar inset; the inner column adds
    // the button's 16dp/12dp margins.
    Column(modifier = Modifier.fillMaxWidth().background(colorSurface).navigationBarsPadding()) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth().height(46.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorActive)
            ) {
                Text(stringResource(R.string.sc_permission_setup))
            }
        }
    }
}

/**
 * Two equal-width buttons: an outlined one with the caller's label wired to onPrimary, and a
 * filled retry. The 8dp horizontal content padding leaves room for longer labels in half the row.
 */
@Composable
fun ActionButtons(primaryLabel: String, onPrimary: () -> Unit, onRetry: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(colorSurface).navigationBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedButton(
                onClick = onPrimary,
                modifier = Modifier.weight(1f).height(46.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorActive),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
            ) { Text(primaryLabel) }
            Button(
                onClick = onRetry,
                modifier = Modifier.weight(1f).height(46.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorActive),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
            ) { Text(stringResource(R.string.sc_retry)) }
        }
    }
}

/**
 * The caller owns every flag and handler. Bottom bar precedence: success shows the alternative
 * guide link, otherwise a ready connection shows the single button, otherwise the two-button bar
 * with permissionActionText.
 */
@Composable
fun SuperControlScreen(
    state: TorsaVioUiState,
    permissionActionText: String,
    warningText: String,
    showActivationDialog: Boolean,
    showWaitClosedDialog: Boolean,
    onStartSuperControl: () -> Unit,
    onStartPermissionSetup: () -> Unit,
    onRetry: () -> Unit,
    onShowIntroduction: () -> Unit,
    onConfirmActivation: () -> Unit,
    onDismissActivation: () -> Unit,
    onDismissExitBlocked: () -> Unit
) {
    // The zero contentWindowInsets keep Scaffold from adding system bar insets to innerPadding, so
    // innerPadding only reserves the bottom bar's height. Each bar pads itself for the navigation
    // bar.
    Scaffold(
        bottomBar = {
            when {
                state.operationSucceeded -> AlternativeGuide(onClick = onShowIntroduction)
                // Here the single button runs onStartSuperControl, not onStartPermissionSetup.
                state.connectionReady -> PermissionSetupButton(onClick = onStartSuperControl)
                else -> ActionButtons(permissionActionText, onStartPermissionSetup, onRetry)
            }
        },
        containerColor = colorSurface,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            StatusItem(state)
            // connectionReady marks step 1 complete and operationRunning drives step 2.
            StepsList(state.connectionReady, state.operationRunning, Modifier.fillMaxWidth())
            // The summary's warning comes from warningText, while StatusItem uses
            // state.statusDetail, so the two texts are independent.
            DeviceStateSummary(
                usbDeviceText = state.deviceName,
                statusDetail = warningText,
                superControlEnabled = state.superControlEnabled,
                seamlessMirroringEnabled = state.seamlessMirroringEnabled
            )
        }
    }
    // The dialogs are composed after the Scaffold and each depends only on its own flag, so both
    // can show at once.
    if (showActivationDialog) ActivationDialog(onConfirmActivation, onDismissActivation)
    if (showWaitClosedDialog) SuperControlClosedDialog(onDismissExitBlocked)
}

/**
 * Maps a tri-state flag to a string resource, with null meaning not yet known (checking). It is
 * composable because stringResource needs a composition.
 */
@Composable
fun stateText(value: Boolean?): String = stringResource(
    when (value) {
        true -> R.string.sc_state_enabled
        false -> R.string.sc_state_disabled
        null -> R.string.sc_state_checking
    }
)

/**
 * The shared palette is used both through the ScreenSurface scheme and directly by the composables
 * above; colorWarning is used here only by the alternative guide link.
 */
val colorActive = Color(0xFF168B67)
val colorHighlight = Color(0xFFE7F5F0)
val colorSurface = Color(0xFFF5F6F8)
val colorText = Color(0xFF202329)
val colorMuted = Color(0xFF676D75)
val colorError = Color(0xFFB54727)
val colorErrorBackground = Color(0xFFFFF0E8)
val colorWarning = Color(0xFFD94824)
val colorDivider = Color(0xFFE7E9EC)
val colorInactive = Color(0xFFE2E5E9)

// ---- bottom bars as the decompiled torsavio.AdbStateContent draws them (composer passed in) ----

/** Idle: the permission setup button. */
fun IdleContent(onClick: () -> Unit, composer: Any, changed: Int) =
    j1.callComposable(composer) { PermissionSetupButton(onClick) }

/** Connection ready: [label] on the outlined button, then retry. */
fun ReadyContent(label: String, onPrimary: () -> Unit, onRetry: () -> Unit, composer: Any, changed: Int) =
    j1.callComposable(composer) { ActionButtons(label, onPrimary, onRetry) }

/** Failed: a single retry button. */
fun ErrorContent(onRetry: () -> Unit, composer: Any, changed: Int) = j1.callComposable(composer) {
    // Same outer layout as the other bottom bars, with a surface background and the navigation bar
    // inset. The padding comes before height, so the button is 46dp tall inside 16dp/12dp margins.
    Column(modifier = Modifier.fillMaxWidth().background(colorSurface).navigationBarsPadding()) {
        // The only action in this bar is onRetry.
        Button(
            onClick = onRetry,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp).height(46.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorActive)
        ) { Text(stringResource(R.string.sc_retry)) }
    }
}
