package app.valvano

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoUiState

/*
 * The ValvaNo screen's names as the decompiled content lambdas (ValvaNoContentLambda, ValvaNoStatusContent,
 * DeviceInfoContent, BindCodeContent, BoundDevicesSheetLambda) call them: their colours as packed Long values and
 * the composables they restart or hold, with the composer passed in.
 */

/** Text colours of the status card, the sheet and the guide link (the screen's palette in ValvaNoScreens). */
@JvmField internal val primaryTextColor: Long = TEXT_DARK
@JvmField internal val secondaryTextColor: Long = ColorTextSecondary.value.toLong()
@JvmField internal val errorTextColor: Long = ColorDanger.value.toLong()
@JvmField internal val LinkTextColor: Long = ColorSuccess.value.toLong()
@JvmField internal val TitleTextColor: Long = TEXT_DARK
@JvmField internal val SecondaryTextColor: Long = ColorTextSecondary.value.toLong()
@JvmField internal val HintTextColor: Long = ColorTextSecondary.value.toLong()

/** The border of the bind-code box the next digit goes into. */
@JvmField internal val BORDER_ACTIVE: Long = ColorSuccess.value.toLong()

/** ConfirmBindDialog is BindConfirmDialog (device name, UDID, child package, working, confirm, dismiss). */
internal fun ConfirmBindDialog(
    deviceName: String, deviceUdid: String, childPackage: String, working: Boolean,
    onConfirm: Function0<*>, onDismiss: Function0<*>, composer: Any, changed: Int,
) = j1.callComposable(composer) {
    BindConfirmDialog(deviceName, deviceUdid, childPackage, working, { onConfirm.invoke() }, { onDismiss.invoke() })
}

/** ConfirmationSheet is the choice of the operation (OperationButtons). */
@Suppress("UNCHECKED_CAST")
internal fun ConfirmationSheet(onSelect: Function1<*, *>, composer: Any, changed: Int) =
    j1.callComposable(composer) { OperationButtons(onSelect as (ValvaNoOperation) -> Unit) }

/** The four-argument StatusHeader is the apply/retry button of the bottom bar (ApplyButton). */
internal fun StatusHeader(state: ValvaNoUiState, onClick: Function0<*>, composer: Any, changed: Int) =
    j1.callComposable(composer) { ApplyButton(state) { onClick.invoke() } }

/** DeviceInfoCard is DeviceSummaryCard (kind 1 of DeviceInfoContent restarts it). */
internal fun DeviceInfoCard(device: ValvaNoDeviceSummary, showBackupWarning: Boolean, composer: Any, changed: Int) =
    j1.callComposable(composer) { DeviceSummaryCard(device, true, showBackupWarning) }

/**
 * The bind-code field's decoration (BindCodeContent kind 1: six boxes with the field over them); the field's own
 * inner text field is handed on with the real composer.
 */
internal fun bindCodeDecoration(code: String, focused: Boolean): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    @Suppress("UNCHECKED_CAST")
    val slot = { c: Any?, changed: Any? -> (inner as (Composer, Int) -> Unit).invoke(j1.composerOf(c), changed as Int) }
    BindCodeContent(code, focused).invoke(slot, j1.s_2.wrap(currentComposer), 0)
}

/** The close icon of the bound-device sheet's header (its IconButton content). */
internal object ValvaNoSingletons {
    @JvmField
    val dismissIcon: Function2<Any?, Any?, Any?> = { composer: Any?, _: Any? ->
        j1.callComposable(composer!!) {
            androidx.compose.material3.Icon(
                Icons.Filled.Close,
                contentDescription = androidx.compose.ui.res.stringResource(android.R.string.cancel),
                tint = ColorTextSecondary,
            )
        }
    }
}

/** The colour of the rule editor's sheets (its item background), packed. */
internal fun com.briteto.parent.strategy.activity.StrategyRuleEditActivity.sheetState(): Long =
    itemBackgroundColor().value.toLong()

/** SheetScaffold is the rule editor's PickerSheetContent (title, the content, cancel and confirm). */
internal fun com.briteto.parent.strategy.activity.StrategyRuleEditActivity.SheetScaffold(
    title: String, onDismiss: Function0<*>, content: Any, onConfirm: Function0<*>, composer: Any, changed: Int,
) {
    val body = j1.DecompiledLambda.content(content)
    j1.callComposable(composer) { PickerSheetContent(title, { onDismiss.invoke() }, body, { onConfirm.invoke() }) }
}
