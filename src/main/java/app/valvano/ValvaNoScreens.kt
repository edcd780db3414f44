/*
 * Renders a USB flow that connects to a child's iPhone, checks it, and enables or disables
 * management on it. It also decides whether the connected phone is the one an operation targets.
 * ValvaNoScreen stacks the step progress, the status card, the device card and the preflight card
 * over a bottom bar. BottomActionBar picks the primary action from the same ValvaNoUiState. The
 * bind-confirm, bind-code and operation-confirm dialogs are separate composables that report every
 * choice through callbacks. State arrives as parameters; the only state kept here is remembered
 * focus, scroll and sheet state. The matching helpers at the end compare trimmed identifiers
 * case-insensitively, and a blank identifier never matches anything.
 */
package app.valvano

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PhoneIphone
import androidx.compose.material.icons.filled.Usb
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briteto.parent.valvano.manager.IosVersionGate
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDevicePreflightResult
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.briteto.parent.valvano.model.normalizedIosModel
import com.yiqicheng.parental.R

/**
 * Shared palette for every composable here and for ValvaNoTheme, where the success green also
 * serves as the theme primary.
 */
internal val ColorSuccess = Color(0xFF168B67)

internal val ColorSuccessContainer = Color(0xFFE7F5F0)

internal val ColorBackground = Color(0xFFF5F6F8)

internal val ColorTextPrimary = Color(0xFF202329)

internal val ColorTextSecondary = Color(0xFF676D75)

/**
 * Used for failure tints, the disable button outline and text, and the bad side of each preflight
 * row.
 */
internal val ColorDanger = Color(0xFFB54727)

internal val ColorDangerContainer = Color(0xFFFFF0E8)

internal val ColorAccent = Color(0xFFD94824)

/**
 * Confirms binding the shown device. While working is true both buttons are disabled, and back
 * presses or outside taps are ignored, so the dialog cannot be closed while a request is running.
 */
@Composable
internal fun BindConfirmDialog(
    deviceName: String,
    deviceUdid: String,
    childPackage: String,
    working: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Only an exact match on that one package string picks the first child-app text; any other
    // package, including a blank one, gets the main text.
    val childAppName = stringResource(
        if (childPackage == "com.yqjc.child") {
            R.string.ios_usb_bind_confirm_child_app_jzsh
        } else {
            R.string.ios_usb_bind_confirm_child_app_main
        },
    )
    AlertDialog(
        onDismissRequest = { if (!working) onDismiss() },
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = !working) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !working) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.ios_usb_bind_confirm_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Non-compact form, so the UDID shows in the default font at 13sp, and a blank
                // UDID shows as "--".
                BoundDeviceInlineValue(deviceName, deviceUdid)
                Text(childAppName, color = ColorTextSecondary, fontSize = 14.sp)
            }
        },
        shape = RoundedCornerShape(8.dp),
    )
}

/**
 * Collects a code for the chosen operation, with the title taken from that operation. Every
 * control shares the !working guard, so nothing can be edited, pasted, confirmed or dismissed
 * while a request runs.
 */
@Composable
internal fun BindCodeDialog(
    operation: ValvaNoOperation,
    code: String,
    message: String,
    working: Boolean,
    onCodeChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onPaste: () -> Unit,
    onDismiss: () -> Unit,
    onBoundDevices: () -> Unit,
) {
    // Remembered so that the same requester stays attached to BindCodeField across recompositions;
    // a new instance on each pass would leave requestFocus pointing at a detached requester.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Focus the empty code field and bring up the keyboard when the dialog (re)opens.
    LaunchedEffect(message, code.isEmpty()) {
        // Because code.isEmpty() is a key, typing more digits does not restart the effect; only a
        // changed message or a switch between empty and non-empty does. A new message that arrives
        // with digits still entered leaves the focus alone. If no keyboard controller is
        // available, the field is only focused.
        if (code.isEmpty()) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }
    AlertDialog(
        onDismissRequest = { if (!working) onDismiss() },
        confirmButton = j1.DecompiledLambda.content(app.solrador.ContentLambda(code, working, onConfirm)),
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !working) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(
                stringResource(
                    if (operation == ValvaNoOperation.ENABLE) {
                        R.string.ios_usb_operation_enable
                    } else {
                        R.string.ios_usb_operation_disable
                    },
                ),
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // A blank or whitespace-only message is not shown at all, so no gap is left above
                // the field.
                if (message.isNotBlank()) {
                    Text(message, color = ColorTextSecondary, fontSize = 14.sp)
                }
                // Enabled only while not working, which also stops the soft keyboard from feeding
                // edits into onCodeChange during a request.
                BindCodeField(code, !working, focusRequester, onCodeChange)
                // The keyboard is hidden before the caller's paste handler runs, so the keyboard
                // that the focus effect opened does not stay over the dialog once the code arrives
                // from the clipboard.
                TextButton(
                    onClick = {
                        keyboardController?.hide()
                        onPaste()
                    },
                    enabled = !working,
                ) {
                    Text(stringResource(android.R.string.paste))
                }
                // The child's bound devices, to pick the one whose code is made here (ComposeContentRenderer kind 8).
                TextButton(onClick = onBoundDevices, enabled = !working, content = j1.DecompiledLambda.scoped(app.ui.common.ComposeContentRenderer(8)))
            }
        },
        shape = RoundedCornerShape(8.dp),
    )
}

/**
 * Holds the real text input. Text and cursor are transparent, so what the user sees comes from the
 * decoration built from code and enabled. The number keyboard type only chooses which keyboard
 * appears; nothing here filters or shortens the value, so onCodeChange receives every edit exactly
 * as typed or pasted.
 */
@Composable
internal fun BindCodeField(
    code: String,
    enabled: Boolean,
    focusRequester: FocusRequester,
    onCodeChange: (String) -> Unit,
) {
    BasicTextField(
        value = code,
        onValueChange = onCodeChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        enabled = enabled,
        textStyle = TextStyle(color = Color.Transparent),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        singleLine = true,
        cursorBrush = SolidColor(Color.Transparent),
        // The six code boxes show the digits; the field itself lies over them unseen.
        decorationBox = bindCodeDecoration(code, enabled),
    )
}

/**
 * Chooses the bottom action from the state, or shows no bar at all. An idle screen gets a start
 * button. Any other screen gets the shared operation/apply/retry content, but only when at least
 * one action flag is set or a restore has failed.
 */
@Composable
internal fun BottomActionBar(
    state: ValvaNoUiState,
    onStart: () -> Unit,
    onApply: () -> Unit,
    onSelectOperation: (ValvaNoOperation) -> Unit,
    onRetry: () -> Unit,
) {
    // All four conditions must hold. For example, NOT_CONNECTED with a remembered device is not
    // idle, so it cannot show the start button.
    val idle = state.status == ValvaNoConnectionStatus.NOT_CONNECTED && state.device == null &&
        state.operation == null && state.preflight == null
    // Returning before the Surface means no bar space is taken. For example, CONNECTING with no
    // action or retry flag set leaves the Scaffold's bottom padding at zero.
    if (!idle && !state.canSelectOperation && !state.canApply && !state.canRetryPostRestore &&
        state.status != ValvaNoConnectionStatus.RESTORE_FAILED && !state.canRetryPreflight &&
        !state.shouldShowRetry
    ) {
        return
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = ColorBackground,
        shadowElevation = 0.dp,
    ) {
        if (!idle) {
            // Operation choice, then apply; every other visible case falls to the button wired to
            // onRetry (ApplyButton labels itself from canApply, so that branch reads as retry).
            j1.DecompiledLambda.content(ValvaNoContentLambda(false, {}, state, onSelectOperation, onApply, onRetry))()
            return@Surface
        }
        // Reached only when idle, so the start button is the only thing this column can hold.
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
            when {
                idle -> Button(
                    onClick = onStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = ColorSuccess),
                ) {
                    Text(stringResource(R.string.ios_usb_start_connect), fontSize = 16.sp)
                }
            }
        }
    }
}

/**
 * One bound device row. The dot is green when the device's connection is online and grey
 * otherwise. The selected row shows a check instead of the OK button, so it cannot be picked
 * again; only that button, not the whole card, calls onClick.
 */
@Composable
internal fun BoundDeviceCard(device: BoundDevice, selected: Boolean, compact: Boolean, onClick: () -> Unit) {
    val online = device.connection.online
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = ColorBackground,
        border = BorderStroke(1.dp, Color(0xFFD9DDE2)),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(if (online) ColorSuccess else ColorTextSecondary, CircleShape),
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                // In compact mode the label and UDID use 12sp monospace, which keeps long UDIDs
                // aligned across rows.
                BoundDeviceInlineValue(stringResource(R.string.ios_usb_bound_device_label), device.udid, compact)
            }
            if (selected) {
                Icon(Icons.Filled.Check, contentDescription = null, tint = ColorSuccess)
            } else {
                TextButton(onClick = onClick) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}

/**
 * Opens fully expanded because partial expansion is skipped. It has no drag handle and a
 * transparent scrim, so the screen behind is not dimmed. Swiping down or tapping outside reports
 * through onDismiss, the same callback the header's close button receives.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BoundDeviceSheet(
    devices: List<ValvaNoBindCodeInfo>,
    selectedUdid: String,
    title: String?,
    onSelect: (ValvaNoBindCodeInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = Color.White,
        scrimColor = Color.Transparent,
        dragHandle = null,
        // The header with its close button, the hint, then the devices (the selected one checked) or
        // a word that none is bound.
        content = j1.DecompiledLambda.scoped(BoundDevicesSheetLambda(title, devices, selectedUdid, onSelect, onDismiss)),
    )
}

/**
 * Formats a name and UDID through one string resource. A blank or whitespace-only UDID becomes
 * "--"; the name is passed through unchanged, even when blank.
 */
@Composable
internal fun BoundDeviceInlineValue(name: String, udid: String, compact: Boolean = false) {
    val text = stringResource(
        R.string.ios_usb_bound_device_inline_value,
        name,
        udid.takeUnless { it.isBlank() } ?: "--",
    )
    Text(
        text = text,
        color = ColorTextPrimary,
        fontSize = if (compact) 12.sp else 13.sp,
        fontFamily = if (compact) FontFamily.Monospace else FontFamily.Default,
        lineHeight = 18.sp,
    )
}

/**
 * Builds the status card from several derived flags. Failure always outranks the USB-channel state
 * for background, tint and icon. The message is taken from the first matching case in a fixed
 * order, and an iOS 27 enable and a disable each have their own restore texts.
 */
@Composable
internal fun StatusHeader(state: ValvaNoUiState) {
    // True only for the ENABLE operation. A missing device or version reaches the gate as empty
    // text, and the result depends on the gate alone.
    val isIos27Enable = state.operation == ValvaNoOperation.ENABLE &&
        IosVersionGate.isIos27OrLater(state.device?.productVersion ?: "")
    // Four restore states count as restoring; RESTORE_SUCCESS and RESTORE_FAILED are excluded,
    // because they get their own message texts below.
    val isIos27Restoring = isIos27Enable && state.status in setOf(
        ValvaNoConnectionStatus.RESTORE_RUNNING,
        ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
        ValvaNoConnectionStatus.RESTORE_PAIRING,
        ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
    )

    // Thirteen failure states. PREFLIGHT_BLOCKED is included, so a blocked preflight also shows
    // the danger colours and the warning icon.
    val isFailure = state.status in setOf(
        ValvaNoConnectionStatus.UNSUPPORTED_HOST,
        ValvaNoConnectionStatus.UNSUPPORTED_DEVICE,
        ValvaNoConnectionStatus.PERMISSION_DENIED,
        ValvaNoConnectionStatus.OPEN_FAILED,
        ValvaNoConnectionStatus.CONFIGURATION_FAILED,
        ValvaNoConnectionStatus.NATIVE_PROBE_FAILED,
        ValvaNoConnectionStatus.MUX_FAILED,
        ValvaNoConnectionStatus.PAIR_FAILED,
        ValvaNoConnectionStatus.RESTORE_PAIR_FAILED,
        ValvaNoConnectionStatus.SERVICE_FAILED,
        ValvaNoConnectionStatus.PREFLIGHT_BLOCKED,
        ValvaNoConnectionStatus.PREFLIGHT_FAILED,
        ValvaNoConnectionStatus.RESTORE_FAILED,
    )
    // Failure wins over an open USB channel. For example, PAIR_FAILED with hasUsbChannel true
    // still gives the danger container, not the success container.
    val containerColor = when {
        isFailure -> ColorDangerContainer
        state.hasUsbChannel -> ColorSuccessContainer
        else -> Color.White
    }
    val iconTint = if (isFailure) ColorDanger else if (state.hasUsbChannel) ColorSuccess else ColorTextSecondary
    // This local flag drives the card's spinner and is separate from state.isWorking, which
    // ApplyButton uses. BIND_READY and RESTORE_PAIRING are both in this set.
    val isWorking = state.status in setOf(
        ValvaNoConnectionStatus.CONNECTING,
        ValvaNoConnectionStatus.MUX_STARTING,
        ValvaNoConnectionStatus.PAIRING,
        ValvaNoConnectionStatus.RESTORE_PAIRING,
        ValvaNoConnectionStatus.SERVICE_CHECKING,
        ValvaNoConnectionStatus.BIND_READY,
        ValvaNoConnectionStatus.PREFLIGHT_CHECKING,
        ValvaNoConnectionStatus.DISABLE_REQUESTING,
        ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE,
        ValvaNoConnectionStatus.DISABLE_FINALIZING,
        ValvaNoConnectionStatus.RESTORE_RUNNING,
        ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
        ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
    )
    // Order matters. A device that is service-ready and has a USB channel shows the check, not the
    // phone icon, because isServiceReady is tested first; any failure shows the warning regardless
    // of the other flags.
    val icon = when {
        isFailure -> Icons.Filled.Warning
        state.isRestoreFinished -> Icons.Filled.Check
        state.isServiceReady -> Icons.Filled.Check
        state.hasUsbChannel -> Icons.Filled.PhoneIphone
        else -> Icons.Filled.Usb
    }
    // Two routes lead to the Find My guide: a blocked preflight that reports Find My enabled, or a
    // failed restore whose diagnostic is exactly "restore_find_my_enabled".
    val findMyBlocked =
        (state.status == ValvaNoConnectionStatus.PREFLIGHT_BLOCKED && state.preflight?.findMyEnabled == true) ||
            (state.status == ValvaNoConnectionStatus.RESTORE_FAILED && state.diagnostic == "restore_find_my_enabled")
    // The connection hint shows before a device is usable (searching, not connected, detached,
    // waiting for permission) and also whenever Find My is blocking.
    val showConnectionHint = state.status in setOf(
        ValvaNoConnectionStatus.SEARCHING,
        ValvaNoConnectionStatus.NOT_CONNECTED,
        ValvaNoConnectionStatus.DETACHED,
        ValvaNoConnectionStatus.WAITING_PERMISSION,
    ) || findMyBlocked
    // The first match wins. With an iOS 27 ENABLE, a RESTORE_FAILED whose diagnostic is
    // "restore_find_my_enabled" skips the iOS 27 failure text and gets the Find My instruction. A
    // blocked preflight with Find My on and the phone not activated also shows Find My, because
    // that case comes first. Any status without a case here uses its own messageRes.
    val statusMessageRes = when {
        isIos27Enable && state.status == ValvaNoConnectionStatus.RESTORE_SUCCESS ->
            R.string.ios_usb_ios27_restore_success
        isIos27Enable && state.status == ValvaNoConnectionStatus.RESTORE_FAILED &&
            state.diagnostic != "restore_find_my_enabled" -> R.string.ios_usb_ios27_restore_failed
        state.status == ValvaNoConnectionStatus.RESTORE_FAILED &&
            state.diagnostic == "restore_find_my_enabled" -> R.string.ios_usb_preflight_find_my_instruction
        state.status == ValvaNoConnectionStatus.PREFLIGHT_BLOCKED &&
            state.preflight?.findMyEnabled == true -> R.string.ios_usb_preflight_find_my_instruction
        state.status == ValvaNoConnectionStatus.PREFLIGHT_BLOCKED &&
            state.preflight?.activated == false -> R.string.ios_usb_preflight_not_activated_instruction
        state.status == ValvaNoConnectionStatus.PREFLIGHT_BLOCKED &&
            state.diagnostic == "bind_code_device_mismatch" -> R.string.ios_usb_bind_code_device_mismatch
        // These four disable cases come after every iOS 27 and preflight case, but a DISABLE
        // operation never sets isIos27Enable, so they are reachable.
        state.operation == ValvaNoOperation.DISABLE && state.status == ValvaNoConnectionStatus.RESTORE_RUNNING ->
            R.string.ios_usb_status_disable_restore_running
        state.operation == ValvaNoOperation.DISABLE &&
            state.status == ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT ->
            R.string.ios_usb_status_disable_waiting_reconnect
        state.operation == ValvaNoOperation.DISABLE &&
            state.status == ValvaNoConnectionStatus.RESTORE_POSTCHECKING -> R.string.ios_usb_status_disable_postchecking
        state.operation == ValvaNoOperation.DISABLE && state.status == ValvaNoConnectionStatus.RESTORE_SUCCESS ->
            R.string.ios_usb_status_disable_success
        state.operation == ValvaNoOperation.DISABLE && state.status == ValvaNoConnectionStatus.RESTORE_FAILED ->
            R.string.ios_usb_status_disable_failed
        else -> state.status.messageRes
    }
    // The tint is passed as the raw bits of the packed Color value converted to Long, along with
    // the other derived flags and the chosen message.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = containerColor,
    ) {
        // The card's body: a spinner, a guide picture (the Find My guide when blocked by it, else the
        // child's iPhone) or the tinted icon, the status message (or the iOS 27 restore
        // instructions), then the diagnostic; on iOS 27 the restore failure text stands in for a
        // failed restore's diagnostic.
        j1.DecompiledLambda.content(
            ValvaNoStatusContent(
                findMyBlocked, showConnectionHint, isWorking, iconTint.value.toLong(), isIos27Restoring, statusMessageRes, state,
                icon, isIos27Enable,
            ),
        )()
    }
}

/**
 * Label and value on one line. The value takes all remaining width and is end-aligned, so long
 * values wrap under themselves rather than pushing the label.
 */
@Composable
internal fun InfoRow(label: String, value: String, valueColor: Color = ColorTextPrimary) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = ColorTextSecondary, fontSize = 14.sp)
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = valueColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * White card listing device details. The connected flag only greys the version value, and
 * showBackupWarning only affects the content drawn above it.
 */
@Composable
internal fun DeviceSummaryCard(device: ValvaNoDeviceSummary, connected: Boolean, showBackupWarning: Boolean = false) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
    ) {
        Column {
        // The backup warning (when asked for), then the name, model and UDID rows.
        j1.DecompiledLambda.content(DeviceInfoContent(showBackupWarning, device))()
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // A null version shows as empty text rather than a placeholder.
            InfoRow(
                label = stringResource(R.string.ios_usb_device_version_label),
                value = device.productVersion.orEmpty(),
                valueColor = if (connected) ColorTextPrimary else ColorTextSecondary,
            )
        }
        }
    }
}

/**
 * Root screen. The Scaffold gets zero content insets, so system bars are left to the caller. The
 * inner padding from the bottom bar is applied before scrolling, so the bar's space is never
 * scrolled under. The 16dp padding comes after verticalScroll, so it scrolls with the content.
 */
@Composable
internal fun ValvaNoScreen(
    state: ValvaNoUiState,
    onStart: () -> Unit,
    onApply: () -> Unit,
    onSelectOperation: (ValvaNoOperation) -> Unit,
    onRetry: () -> Unit,
) {
    Scaffold(
        bottomBar = { BottomActionBar(state, onStart, onApply, onSelectOperation, onRetry) },
        containerColor = ColorBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            StepList(state, Modifier.fillMaxWidth())
            StatusHeader(state)
            // The device card shows as connected only once the service is ready.
            // Before supervision is turned on the card warns to back the iPhone up first.
            state.device?.let { DeviceSummaryCard(it, state.isServiceReady, state.operation == ValvaNoOperation.ENABLE) }
            // The preflight card appears only once a preflight result exists.
            state.preflight?.let { PreflightCard(it) }
        }
    }
}

/**
 * Light colour scheme only. The outline uses the same grey as the bound-device card border.
 */
@Composable
internal fun ValvaNoTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = ColorSuccess,
            onPrimary = Color.White,
            background = ColorBackground,
            onBackground = ColorTextPrimary,
            surface = Color.White,
            onSurface = ColorTextPrimary,
            outline = Color(0xFFD9DDE2),
        ),
        content = content,
    )
}

/**
 * Explains how to turn off Find My; the OK button and outside taps both call onDismiss. The
 * instruction text is the same resource that StatusHeader shows when Find My blocks.
 */
@Composable
internal fun InstructionDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.ok))
            }
        },
        title = { Text(stringResource(R.string.ios_usb_preflight_find_my_title)) },
        text = { Text(stringResource(R.string.ios_usb_preflight_find_my_instruction)) },
        shape = RoundedCornerShape(8.dp),
    )
}

/**
 * Disable on the left as an outlined danger button, enable on the right filled green. Equal
 * weights give each half of the width, and a fixed 64dp height keeps the two aligned when one
 * label wraps.
 */
@Composable
internal fun OperationButtons(onSelectOperation: (ValvaNoOperation) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        OutlinedButton(
            onClick = { onSelectOperation(ValvaNoOperation.DISABLE) },
            modifier = Modifier
                .weight(1f)
                .height(64.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = ColorDanger),
            border = BorderStroke(1.dp, ColorDanger),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        ) {
            Text(stringResource(R.string.ios_usb_operation_disable))
        }
        Button(
            onClick = { onSelectOperation(ValvaNoOperation.ENABLE) },
            modifier = Modifier
                .weight(1f)
                .height(64.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ColorSuccess),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        ) {
            Text(stringResource(R.string.ios_usb_operation_enable))
        }
    }
}

/**
 * The colours are reversed between the two rows: Find My being on is shown as danger, while
 * activation being on is shown as success, so red always marks the value that blocks.
 */
@Composable
internal fun PreflightCard(result: ValvaNoDevicePreflightResult) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            InfoRow(
                label = stringResource(R.string.ios_usb_preflight_find_my_label),
                value = stringResource(if (result.findMyEnabled) android.R.string.yes else android.R.string.no),
                valueColor = if (result.findMyEnabled) ColorDanger else ColorSuccess,
            )
            InfoRow(
                label = stringResource(R.string.ios_usb_preflight_activated_label),
                value = stringResource(if (result.activated) android.R.string.yes else android.R.string.no),
                valueColor = if (result.activated) ColorSuccess else ColorDanger,
            )
        }
    }
}

/**
 * Disabled while work runs, after a restore has finished, and while waiting for the phone to
 * reconnect. The label reads apply when canApply is set and retry otherwise, but both labels
 * trigger the same onClick.
 */
@Composable
internal fun ApplyButton(state: ValvaNoUiState, onClick: () -> Unit) {
    val enabled = !state.isWorking && !state.isRestoreFinished &&
        state.status != ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ColorSuccess),
    ) {
        Text(
            text = stringResource(if (state.canApply) R.string.ios_usb_apply else R.string.ios_usb_retry),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Final confirmation of the operation. It is not guarded by a working flag, and it leaves out the
 * 8dp shape the other dialogs set, so it uses the default dialog shape.
 */
@Composable
internal fun OperationConfirmDialog(operation: ValvaNoOperation, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(
                stringResource(
                    if (operation == ValvaNoOperation.ENABLE) {
                        R.string.ios_usb_operation_enable
                    } else {
                        R.string.ios_usb_operation_disable
                    },
                ),
            )
        },
        text = {
            Text(
                stringResource(
                    if (operation == ValvaNoOperation.ENABLE) {
                        R.string.ios_usb_enable_management_instruction
                    } else {
                        R.string.ios_usb_disable_management_instruction
                    },
                ),
            )
        },
    )
}

/**
 * Done beats active for the circle's content: a done step always shows the check. Active only
 * decides whether the number is white on green or grey on grey. A step that is neither done nor
 * active gets grey text under a grey circle.
 */
@Composable
internal fun StepItem(index: Int, label: String, done: Boolean, active: Boolean, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(if (!done && !active) Color(0xFFE2E5E9) else ColorSuccess, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (done) {
                Icon(
                    Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    tint = Color.White,
                )
            } else {
                Text(
                    text = index.toString(),
                    color = if (active) Color.White else ColorTextSecondary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = label,
            color = if (!done && !active) ColorTextSecondary else ColorTextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp,
            maxLines = 2,
        )
    }
}

/**
 * The numbers work out as 17dp of top padding plus half of the 2dp line, which gives 18dp, half of
 * the 36dp circle.
 */
@Composable
internal fun StepDivider(done: Boolean, modifier: Modifier) {
    // Top padding lines the divider up with the centre of the 36dp step circles.
    Box(
        modifier = modifier
            .padding(top = 17.dp)
            .height(2.dp)
            .background(if (done) ColorSuccess else Color(0xFFD8DDE2), RectangleShape),
    )
}

/**
 * The three steps come from three independent flags. A step is active only when the one before it
 * is done and it is not. For example, service ready but bind not ready gives step 1 done, step 2
 * active and step 3 idle. Weights of 1 : 0.12 : 1 : 0.12 : 1 give each step about 31% of the width
 * and each divider about 4%.
 */
@Composable
internal fun StepList(state: ValvaNoUiState, modifier: Modifier) {
    val stepOneDone = state.isServiceReady
    val stepTwoDone = state.isBindReady
    val stepThreeDone = state.isRestoreFinished
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        StepItem(1, stringResource(R.string.ios_usb_step_connect), stepOneDone, !stepOneDone, Modifier.weight(1f))
        StepDivider(stepOneDone, Modifier.weight(0.12f))
        StepItem(
            2,
            stringResource(R.string.ios_usb_step_operation_verify),
            stepTwoDone,
            stepOneDone && !stepTwoDone,
            Modifier.weight(1f),
        )
        StepDivider(stepTwoDone, Modifier.weight(0.12f))
        StepItem(
            3,
            stringResource(R.string.ios_usb_step_confirm_apply),
            stepThreeDone,
            stepTwoDone && !stepThreeDone,
            Modifier.weight(1f),
        )
    }
}

/**
 * Decides whether the connected device is the one the operation targets: by UDID when possible,
 * otherwise by normalized model name.
 */
internal fun matchDevice(
    operation: ValvaNoOperation?,
    boundUdid: String,
    boundModel: String,
    alreadyBound: Boolean,
    udidConfirmed: Boolean,
    requireUdid: Boolean,
    deviceUdid: String,
    deviceModel: String,
): DeviceMatch {
    // Without an operation nothing can match, whatever the identifiers are.
    if (operation == null) {
        return DeviceMatch.NOT_MATCHED
    }
    // Disabling needs a bound UDID; if it is blank the result is NOT_MATCHED, and the model
    // fallback below is never reached.
    if (operation == ValvaNoOperation.DISABLE && boundUdid.isBlank()) {
        return DeviceMatch.NOT_MATCHED
    }
    // The UDID route is always open for disable, but for enable only when requireUdid is set. For
    // example, bound "ABC" against a device reporting " abc" matches, because both sides are
    // trimmed and compared ignoring case.
    if ((operation == ValvaNoOperation.DISABLE || requireUdid) && sameIdentifier(deviceUdid, boundUdid)) {
        return DeviceMatch.MATCHED_UDID
    }
    // The model fallback for disable applies only when the phone reports no UDID at all and the
    // UDID is neither confirmed nor required. A phone with a different non-blank UDID is not
    // matched by its model.
    if (operation == ValvaNoOperation.DISABLE && !requireUdid && !udidConfirmed && deviceUdid.isBlank() &&
        sameIdentifier(normalizedIosModel(deviceModel), normalizedIosModel(boundModel))
    ) {
        return DeviceMatch.MATCHED_MODEL
    }
    // Enable falls back to the model only for a device not already bound and when no UDID is
    // required. An already-bound device with requireUdid off therefore always ends as NOT_MATCHED.
    if (operation == ValvaNoOperation.ENABLE && !alreadyBound && !requireUdid &&
        sameIdentifier(normalizedIosModel(deviceModel), normalizedIosModel(boundModel))
    ) {
        return DeviceMatch.MATCHED_MODEL
    }
    // Every remaining combination ends here, including enable with requireUdid set and a different
    // or blank UDID.
    return DeviceMatch.NOT_MATCHED
}

/**
 * A blank udid can never be found, because sameIdentifier rejects blanks; an empty collection also
 * gives false.
 */
internal fun containsUdid(devices: Iterable<BoundDevice>, udid: String): Boolean =
    devices.any { sameIdentifier(it.udid, udid) }

/**
 * Only entries flagged active count; an inactive entry with the same UDID gives false.
 */
internal fun containsActiveUdid(devices: Iterable<BoundDevice>, udid: String): Boolean =
    devices.any { it.active && sameIdentifier(it.udid, udid) }

/** Case-insensitive comparison of trimmed identifiers; blank values never match. */
internal fun sameIdentifier(first: String, second: String): Boolean =
    !first.isBlank() && !second.isBlank() && first.trim().equals(second.trim(), ignoreCase = true)
